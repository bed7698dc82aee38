package com.solvabex.racconmoney;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PacketDistributor;

/**
 * Using the phone only asks the server for data. The screen opens when the SyncPhoneMessage
 * arrives.
 */
public class PhoneItem extends Item {
    public PhoneItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Only the server side reads MoneyData and replies. The client side just returns.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            MoneyData data = MoneyData.get(level);
            String playerName = serverPlayer.m_7755_().getString();
            int bal = data.getBalance(playerName);
            int debt = data.getDebt(playerName);
            
            // Send balance to client
            ShopNetworking.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> serverPlayer), 
                new SyncPhoneMessage(bal, debt)
            );
        }
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.m_5776_());
    }
}
