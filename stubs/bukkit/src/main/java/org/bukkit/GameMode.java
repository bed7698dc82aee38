// Stand-in of the Bukkit API (org.bukkit.GameMode): plain, written from racconmoney's callers.
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE
}
