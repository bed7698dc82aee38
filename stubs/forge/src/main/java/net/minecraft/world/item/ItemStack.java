// Stand-in of Minecraft's ItemStack (host API), plain, written from this project's callers.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.HashMap;
import java.util.Map;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    /** Item id and count; data components are not written. */
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        public Tag encode(ItemStack stack) {
            CompoundTag tag = new CompoundTag();
            tag.putString("id", String.valueOf(ForgeRegistries.ITEMS.getKey(stack.getItem())));
            tag.putInt("count", stack.getCount());
            return tag;
        }

        @Override
        public ItemStack decode(Tag tag) {
            CompoundTag c = (CompoundTag) tag;
            Item item = ForgeRegistries.ITEMS.getValue(Identifier.parse(c.getStringOr("id", "minecraft:air")));
            if (item == null) throw new IllegalArgumentException("Unknown item " + c.getStringOr("id", ""));
            return new ItemStack(item, c.getIntOr("count", 1));
        }
    };

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    /**
     * Reads only the item's default, so a stack-size component set on this stack has no effect,
     * unlike Minecraft.
     */
    public int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    /** Takes up to amount off this stack into a new one. */
    public ItemStack split(int amount) {
        ItemStack taken = copyWithCount(Math.min(amount, getCount()));
        shrink(taken.getCount());
        return taken;
    }

    public Component getHoverName() {
        // Ignores any custom name component and always asks the item; Minecraft's ItemStack shows
        // a custom name when one is set.
        return getItem().getName();
    }

    public boolean is(Item item) {
        return getItem() == item;
    }

    public boolean is(TagKey<Item> tag) {
        return tag.contains(getItem());
    }

    public <T> T set(DataComponentType<T> type, T value) {
        @SuppressWarnings("unchecked")
        T old = (T) components.put(type, value);
        return old;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
