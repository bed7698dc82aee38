// Stand-in of Forge's BuildCreativeModeTabContentsEvent (host API), plain, written from this project's callers.
package net.minecraftforge.event;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Unlike Forge's event, this stub carries no feature flags, permissions or per-entry visibility.
 */
public class BuildCreativeModeTabContentsEvent {
    private final ResourceKey<CreativeModeTab> tabKey;
    private final List<ItemStack> entries = new ArrayList<>();

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) {
        this.tabKey = tabKey;
    }

    public ResourceKey<CreativeModeTab> getTabKey() {
        return tabKey;
    }

    public void accept(Supplier<? extends ItemLike> item) {
        accept(item.get());
    }

    public void accept(ItemLike item) {
        entries.add(new ItemStack(item));
    }

    /** What the tab shows, in order. */
    public List<ItemStack> getEntries() {
        return entries;
    }
}
