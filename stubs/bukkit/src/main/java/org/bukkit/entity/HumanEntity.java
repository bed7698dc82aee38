// Stand-in of the Bukkit API (org.bukkit.entity.HumanEntity): plain, written from racconmoney's callers.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity {
    PlayerInventory getInventory();

    GameMode getGameMode();

    InventoryView openInventory(Inventory inventory);

    void closeInventory();

    /** The open view; with nothing open, the player's own inventory view. */
    InventoryView getOpenInventory();
}
