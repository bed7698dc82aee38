// Stand-in of Forge's ItemStackHandler (host API), plain, written from this project's callers.
package net.minecraftforge.items;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.INBTSerializable;

import java.util.ArrayList;
import java.util.List;

public class ItemStackHandler implements IItemHandlerModifiable, INBTSerializable<CompoundTag> {
    protected List<ItemStack> stacks = new ArrayList<>();

    public ItemStackHandler(int size) {
        for (int i = 0; i < size; i++) stacks.add(ItemStack.EMPTY);
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks.get(slot);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    @Override
    public int getSlotLimit(int slot) {
        return 64;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack here = stacks.get(slot);
        if (amount <= 0 || here.isEmpty()) return ItemStack.EMPTY;
        // Only the stack's count limits the amount here, while Forge also caps it at the item's
        // maximum stack size.
        int move = Math.min(amount, here.getCount());
        if (!simulate) {
            stacks.set(slot, move == here.getCount() ? ItemStack.EMPTY : here.copyWithCount(here.getCount() - move));
            onContentsChanged(slot);
        }
        return here.copyWithCount(move);
    }

    protected void onContentsChanged(int slot) {
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).isEmpty()) continue;
            CompoundTag item = (CompoundTag) ItemStack.CODEC.encode(stacks.get(i));
            item.putInt("Slot", i);
            items.add(item);
        }
        CompoundTag tag = new CompoundTag();
        tag.put("Items", items);
        tag.putInt("Size", stacks.size());
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        // Forge's handler also calls its onLoad hook after reading, and this stub does not.
        int size = tag.getIntOr("Size", stacks.size());
        stacks = new ArrayList<>();
        for (int i = 0; i < size; i++) stacks.add(ItemStack.EMPTY);
        ListTag items = tag.getListOrEmpty("Items");
        for (int i = 0; i < items.size(); i++) {
            CompoundTag item = items.getCompoundOrEmpty(i);
            int slot = item.getIntOr("Slot", -1);
            if (slot >= 0 && slot < size) stacks.set(slot, ItemStack.CODEC.decode(item));
        }
    }
}
