// Stand-in of the Bukkit API (org.bukkit.event.Event): plain, written from racconmoney's callers.
package org.bukkit.event;

/** An event; the plugin manager hands it to every @EventHandler method whose parameter type it is. */
public abstract class Event {
}
