// Stand-in of the Bukkit API (org.bukkit.inventory.InventoryView): plain, written from racconmoney's callers.
package org.bukkit.inventory;

/** What a player has open. */
public interface InventoryView {
    String getTitle();
}
