// Stand-in of the Bukkit API (org.bukkit.scheduler.BukkitScheduler): plain, written from racconmoney's callers.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** The server's scheduler: tasks run on its ticks. */
public interface BukkitScheduler {
    /** Runs the task once, on the next server tick. */
    void runTask(Plugin plugin, Runnable task);
}
