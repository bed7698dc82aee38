// Stand-in of the Bukkit API (org.bukkit.plugin.PluginManager): plain, written from racconmoney's callers.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    /** Registers every @EventHandler method of the listener. */
    void registerEvents(Listener listener, Plugin plugin);

    /** Hands the event to its handlers, LOWEST priority first, honouring ignoreCancelled. */
    void callEvent(Event event);

    /** The loaded plugin of that name, or null. */
    Plugin getPlugin(String name);
}
