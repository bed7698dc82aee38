// Stand-in of the Bukkit API (org.bukkit.plugin.Plugin): plain, written from racconmoney's callers.
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {
    String getName();

    Server getServer();

    PluginDescriptionFile getDescription();

    boolean isEnabled();
}
