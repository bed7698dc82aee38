// Stand-in of the Bukkit API (org.bukkit.World): plain, written from racconmoney's callers.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    /** Ticks since the world was made; one per server tick. */
    long getFullTime();

    Item dropItemNaturally(Location location, ItemStack item);

    Block getBlockAt(int x, int y, int z);
}
