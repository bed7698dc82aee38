// Stand-in of the Bukkit API (org.bukkit.inventory.PlayerInventory): plain, written from racconmoney's callers.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    /** The held stack (live); an AIR stack when the hand is empty. */
    ItemStack getItemInMainHand();

    void setItemInMainHand(ItemStack item);

    ItemStack getItemInOffHand();
}
