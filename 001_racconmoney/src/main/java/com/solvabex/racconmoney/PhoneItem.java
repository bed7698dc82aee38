/*
 * Right-clicking with the phone makes the server read the user's balance and debt from
 * `MoneyData`. The server sends them to that player in a `SyncPhoneMessage`, and its handler opens
 * the phone home screen. The client does no lookup itself, so the screen always opens with server
 * figures.
 */
package com.solvabex.racconmoney;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PacketDistributor;

public class PhoneItem extends Item {
    public PhoneItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Only the server side reads the data and sends. The client side skips the block and
        // returns the same `SUCCESS` result.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            MoneyData data = MoneyData.get(level);
            String playerName = serverPlayer.getName().getString();
            int bal = data.getBalance(playerName);
            int debt = data.getDebt(playerName);
            
            // Send balance to client
            ShopNetworking.CHANNEL.send(
                new SyncPhoneMessage(bal, debt),
                PacketDistributor.PLAYER.with(serverPlayer)
            );
        }
        return InteractionResult.SUCCESS;
    }
}
