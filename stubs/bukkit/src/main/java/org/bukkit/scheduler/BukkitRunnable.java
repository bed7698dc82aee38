// Stand-in of the Bukkit API (org.bukkit.scheduler.BukkitRunnable): plain, written from racconmoney's callers.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import standin.bukkit.StandInServer;

/** A task run on the server's ticks. */
public abstract class BukkitRunnable implements Runnable {
    private boolean cancelled;

    /** Runs after delay ticks, then every period ticks, until cancelled. */
    public void runTaskTimer(Plugin plugin, long delay, long period) {
        ((StandInServer) Bukkit.getServer()).schedule(this, delay, period);
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
