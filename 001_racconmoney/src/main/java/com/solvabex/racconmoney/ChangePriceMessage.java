/*
 * Client request to shift the price of the shop chest at a position by a signed amount. handle
 * applies the change only when the sender can reach the block and their name equals the shop's
 * owner name. The amount is added to the current price rather than replacing it.
 */
package com.solvabex.racconmoney;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class ChangePriceMessage {
    public final BlockPos pos;
    public final int amount;

    public ChangePriceMessage(BlockPos pos, int amount) {
        this.pos = pos;
        this.amount = amount;
    }

    public ChangePriceMessage(FriendlyByteBuf buf) {
        this.pos = buf.readBlockPos();
        this.amount = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeInt(amount);
    }

    public void handle(CustomPayloadEvent.Context context) {
        ServerPlayer player = context.getSender();
        // Passing 1.0 adds one block of slack to the normal interaction range.
        if (player != null && player.canInteractWithBlock(pos, 1.0)) {
            net.minecraft.world.level.block.entity.BlockEntity be = player.level().getBlockEntity(pos);
            if (be instanceof ShopChestBlockEntity shop && player.getName().getString().equals(shop.ownerName)) {
                // Example: a price of 10 with amount -3 becomes 7.
                shop.setPrice(shop.getPrice() + amount);
            }
        }
    }
}
