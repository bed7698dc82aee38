// Stand-in of the Bukkit API (org.bukkit.OfflinePlayer): plain, written from racconmoney's callers.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();

    String getName();

    boolean isOnline();
}
