/*
 * Keeps a region's X/Z bounds and a tick countdown on the client. setRegionToShow replaces both,
 * and each client tick lowers the countdown until it reaches zero.
 */
package com.solvabex.racconmoney.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "racconmoney", value = Dist.CLIENT)
public class RegionRenderHandler {
    private static int showTicks = 0;
    private static int minX, minZ, maxX, maxZ;

    /**
     * Bounds are stored as given, not reordered; 300 ticks is 15 seconds at 20 ticks per second.
     */
    public static void setRegionToShow(int x1, int z1, int x2, int z2, int ticks) {
        minX = x1;
        minZ = z1;
        maxX = x2;
        maxZ = z2;
        showTicks = ticks;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent.Post event) {
        if (showTicks > 0) {
            showTicks--;
        }
    }
}
