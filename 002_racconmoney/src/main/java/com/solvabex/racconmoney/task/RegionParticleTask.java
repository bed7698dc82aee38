/*
 * Draws the outline of a cuboid region with particles for one player and refreshes it on a timer.
 * show schedules a new task that starts at once and repeats every 10 ticks. Each run traces the
 * twelve box edges through drawEdge, which spaces particles along a straight line. The task
 * cancels itself when its run budget is spent or the player goes offline.
 */
package com.solvabex.racconmoney.task;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.RegionData;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class RegionParticleTask extends BukkitRunnable {
    private final Player player;
    private final RegionData region;
    private int ticksRemaining;

    public RegionParticleTask(Player player, RegionData region, int seconds) {
        this.player = player;
        this.region = region;
        this.ticksRemaining = seconds * 2; // Runs every 10 ticks (0.5s) -> seconds * 2 runs
    }

    public static void show(SolvabexMoneyPlugin plugin, Player player, RegionData region, int seconds) {
        new RegionParticleTask(player, region, seconds).runTaskTimer(plugin, 0L, 10L);
    }

    @Override
    public void run() {
        // The post-decrement tests the value before lowering it. With seconds = 3 the budget is 6,
        // so six runs draw and the seventh cancels. A player in another world still uses up runs
        // without seeing anything.
        if (!player.isOnline() || ticksRemaining-- <= 0) {
            this.cancel();
            return;
        }

        World world = player.getWorld();
        if (!world.getName().equals(region.getWorldName())) return;

        double minX = region.getMinX();
        double minY = region.getMinY();
        double minZ = region.getMinZ();
        // Adding 1 moves the far corner to the outer face of the last block, so the box wraps
        // whole blocks: minX 10 and maxX 12 draw from 10 to 13.
        double maxX = region.getMaxX() + 1.0;
        double maxY = region.getMaxY() + 1.0;
        double maxZ = region.getMaxZ() + 1.0;

        // Bottom Square
        drawEdge(world, minX, minY, minZ, maxX, minY, minZ);
        drawEdge(world, minX, minY, minZ, minX, minY, maxZ);
        drawEdge(world, maxX, minY, minZ, maxX, minY, maxZ);
        drawEdge(world, minX, minY, maxZ, maxX, minY, maxZ);

        // Top Square
        drawEdge(world, minX, maxY, minZ, maxX, maxY, minZ);
        drawEdge(world, minX, maxY, minZ, minX, maxY, maxZ);
        drawEdge(world, maxX, maxY, minZ, maxX, maxY, maxZ);
        drawEdge(world, minX, maxY, maxZ, maxX, maxY, maxZ);

        // Vertical Pillars
        drawEdge(world, minX, minY, minZ, minX, maxY, minZ);
        drawEdge(world, maxX, minY, minZ, maxX, maxY, minZ);
        drawEdge(world, minX, minY, maxZ, minX, maxY, maxZ);
        drawEdge(world, maxX, minY, maxZ, maxX, maxY, maxZ);
    }

    private void drawEdge(World world, double x1, double y1, double z1, double x2, double y2, double z2) {
        double dist = Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2) + Math.pow(z2 - z1, 2));
        // An edge of length 3 gives 6 steps, and because the loop includes both ends it places 7
        // particles. A zero-length edge still puts 3 particles on one spot.
        int points = Math.max(2, (int) (dist * 2)); // Points per block

        for (int i = 0; i <= points; i++) {
            double t = i / (double) points;
            double px = x1 + t * (x2 - x1);
            double py = y1 + t * (y2 - y1);
            double pz = z1 + t * (z2 - z1);

            // Player.spawnParticle shows the particle only to this player. Count 1 with zero
            // offsets and zero speed puts it exactly on the point.
            player.spawnParticle(Particle.HAPPY_VILLAGER, new Location(world, px, py, pz), 1, 0, 0, 0, 0);
        }
    }
}
