// Stand-in of the Bukkit API (org.bukkit.block.BlockState): plain, written from racconmoney's callers.
package org.bukkit.block;

/** A block's state; for a chest it is a Chest. */
public interface BlockState {
}
