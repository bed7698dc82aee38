// Stand-in of the Bukkit API (org.bukkit.entity.Player): plain, written from racconmoney's callers.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

/**
 * Bukkit's Player declares far more methods than these three.
 */
public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
    boolean isSneaking();

    void playSound(Location location, Sound sound, float volume, float pitch);

    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra);
}
