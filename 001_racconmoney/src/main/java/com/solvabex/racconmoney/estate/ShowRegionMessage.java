/*
 * Packet with a region's X/Z bounds and a display time in ticks. The buffer constructor must read
 * the five ints in the order toBytes writes them. handle passes them to RegionRenderHandler, which
 * draws the outline.
 */
package com.solvabex.racconmoney.estate;

import com.solvabex.racconmoney.client.RegionRenderHandler;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.event.network.CustomPayloadEvent;

/**
 * Server-to-client request to outline a region's X/Z bounds for the given number of ticks.
 */
public class ShowRegionMessage {
    private final int minX;
    private final int minZ;
    private final int maxX;
    private final int maxZ;
    private final int ticks;

    public ShowRegionMessage(int minX, int minZ, int maxX, int maxZ, int ticks) {
        this.minX = minX;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxZ = maxZ;
        this.ticks = ticks;
    }

    /**
     * Order is minX, minZ, maxX, maxZ, ticks, matching toBytes; reading any two of them swapped
     * would mix up the bounds.
     */
    public ShowRegionMessage(FriendlyByteBuf buf) {
        this.minX = buf.readInt();
        this.minZ = buf.readInt();
        this.maxX = buf.readInt();
        this.maxZ = buf.readInt();
        this.ticks = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(minX);
        buf.writeInt(minZ);
        buf.writeInt(maxX);
        buf.writeInt(maxZ);
        buf.writeInt(ticks);
    }

    /**
     * EstateTest expects a 15-second display to arrive here as 300 ticks.
     */
    public void handle(CustomPayloadEvent.Context ctx) {
        // İstemci tarafında arsa sınırlarını göster
        RegionRenderHandler.setRegionToShow(minX, minZ, maxX, maxZ, ticks);
    }
}
