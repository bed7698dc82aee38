// Stand-in of the Bukkit API (org.bukkit.event.EventPriority): plain, written from racconmoney's callers.
package org.bukkit.event;

/** Handlers run in this order, LOWEST first; MONITOR last. */
public enum EventPriority {
    LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
