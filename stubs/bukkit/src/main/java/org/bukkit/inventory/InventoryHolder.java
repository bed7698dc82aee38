// Stand-in of the Bukkit API (org.bukkit.inventory.InventoryHolder): plain, written from racconmoney's callers.
package org.bukkit.inventory;

/** The owner of an inventory; the plugin only passes null. */
public interface InventoryHolder {
}
