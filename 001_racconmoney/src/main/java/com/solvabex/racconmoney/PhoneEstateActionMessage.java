package com.solvabex.racconmoney;

import com.solvabex.racconmoney.estate.RegionCommand;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

/**
 * Client-to-server request from the estate app. Action 0 buys the plot between the two corners;
 * any other value does nothing.
 */
public class PhoneEstateActionMessage {
    private final int action; // 0 = Buy plot
    private final int x1, z1, x2, z2;

    public PhoneEstateActionMessage(int action, int x1, int z1, int x2, int z2) {
        this.action = action;
        this.x1 = x1;
        this.z1 = z1;
        this.x2 = x2;
        this.z2 = z2;
    }

    public PhoneEstateActionMessage(FriendlyByteBuf buf) {
        this.action = buf.readInt();
        this.x1 = buf.readInt();
        this.z1 = buf.readInt();
        this.x2 = buf.readInt();
        this.z2 = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(action);
        buf.writeInt(x1);
        buf.writeInt(z1);
        buf.writeInt(x2);
        buf.writeInt(z2);
    }

    public void handle(CustomPayloadEvent.Context context) {
        ServerPlayer player = context.getSender();
        if (player == null || action != 0) return;

        // The typed corners become pos1 and pos2 at the player's height, and the plot is bought
        // as /arsa al buys it: same overlap check, price per block and bank payment.
        int y = player.blockPosition().getY();
        RegionCommand.pos1Map.put(player.getUUID(), new BlockPos(x1, y, z1));
        RegionCommand.pos2Map.put(player.getUUID(), new BlockPos(x2, y, z2));
        RegionCommand.buyRegion(player, true);
    }
}
