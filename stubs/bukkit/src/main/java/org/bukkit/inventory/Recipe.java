// Stand-in of the Bukkit API (org.bukkit.inventory.Recipe): plain, written from racconmoney's callers.
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
}
