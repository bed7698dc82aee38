// Stand-in of the Bukkit API (org.bukkit.entity.Item): plain, written from racconmoney's callers.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.inventory.ItemStack;

/** An item lying in the world. */
public interface Item extends Entity {
    ItemStack getItemStack();

    /** The player who dropped it, or null. */
    UUID getThrower();
}
