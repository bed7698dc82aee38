// Stand-in of Minecraft's ItemLike (host API), plain, written from this project's callers.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
