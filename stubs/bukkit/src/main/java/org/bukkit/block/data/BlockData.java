// Stand-in of the Bukkit API (org.bukkit.block.data.BlockData): plain, written from racconmoney's callers.
package org.bukkit.block.data;

/** A block's data; for crops it is Ageable. */
public interface BlockData {
}
