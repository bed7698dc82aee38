// Stand-in of the Bukkit API (org.bukkit.Particle): plain, written from racconmoney's callers.
package org.bukkit;

public enum Particle {
    HAPPY_VILLAGER
}
