// Stand-in of the Bukkit API (org.bukkit.inventory.Inventory): plain, written from racconmoney's callers.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    int getSize();

    /** The stored stack itself (live), or null for an empty slot. */
    ItemStack getItem(int index);

    /** Stores a copy of the stack; null empties the slot. */
    void setItem(int index, ItemStack item);

    /** The stored stacks themselves (live), null for empty slots. */
    ItemStack[] getContents();

    /**
     * Merges each stack into similar stacks, then into empty slots. Returns what did not fit, keyed
     * by argument index; such an argument stack is itself set to the amount left over.
     */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
