// Stand-in of the Bukkit API (org.bukkit.event.Listener): plain, written from racconmoney's callers.
package org.bukkit.event;

/** Marks a class whose @EventHandler methods receive events. */
public interface Listener {
}
