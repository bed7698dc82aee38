// Stand-in of the Bukkit API (org.bukkit.event.Cancellable): plain, written from racconmoney's callers.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
