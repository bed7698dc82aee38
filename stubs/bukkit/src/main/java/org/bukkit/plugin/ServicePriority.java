// Stand-in of the Bukkit API (org.bukkit.plugin.ServicePriority): plain, written from racconmoney's callers.
package org.bukkit.plugin;

public enum ServicePriority {
    Lowest, Low, Normal, High, Highest
}
