// Stand-in of the Bukkit API (org.bukkit.block.Chest): plain, written from racconmoney's callers.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public interface Chest extends BlockState {
    /** The chest block's own inventory, live. */
    Inventory getInventory();
}
