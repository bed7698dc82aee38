// Stand-in of the Bukkit API (org.bukkit.event.block.Action): plain, written from racconmoney's callers.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK
}
