/*
 * Adds an item that, when used on the server, prints the player's wallet summary in chat. The bank
 * balance comes from MoneyData, the cash is counted from banknotes in the inventory, and the job
 * comes from the player's job capability.
 */
package com.solvabex.racconmoney;

import com.solvabex.racconmoney.capability.PlayerJobCapability;
import com.solvabex.racconmoney.capability.PlayerJobProvider;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class WalletItem extends Item {
    public WalletItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (!level.isClientSide()) {
            MoneyData moneyData = MoneyData.get(level);
            // The balance is looked up by the player's name string.
            int bankBalance = moneyData.getBalance(player.getName().getString());

            // Nakit paranızı (envanterdeki banknotlardan) hesaplıyoruz
            int cashBalance = 0;
            // Cash is the number of banknote items, not any per-note value: stacks of 64 and 10
            // give 74.
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack stack = player.getInventory().getItem(i);
                if (stack.getItem() instanceof BanknoteItem) {
                    cashBalance += stack.getCount();
                }
            }
            // Copied into an effectively final local because the lambda below cannot capture the
            // reassigned counter.
            int finalCashBalance = cashBalance;

            // If the player has no job capability, nothing is printed, yet the use still returns
            // SUCCESS.
            player.getCapability(PlayerJobProvider.PLAYER_JOB).ifPresent(cap -> {

                String jobName = cap.getJob();
                // "NONE" is the capability's default, so a player who never chose a job sees
                // "Yok".
                if (jobName == null || jobName.isEmpty() || jobName.equals("NONE")) jobName = "Yok";

                player.sendSystemMessage(Component.literal("")); // Üst boşluk
                player.sendSystemMessage(Component.literal("§8§m------------------------------"));
                player.sendSystemMessage(Component.literal("§6💰 Cüzdan Detayları"));
                player.sendSystemMessage(Component.literal(""));
                // %,d groups thousands by the default locale; for example, 1234567 prints as
                // 1,234,567 under an English locale.
                player.sendSystemMessage(Component.literal("§7Nakit Para: §a" + String.format("%,d", finalCashBalance) + " Lira"));
                player.sendSystemMessage(Component.literal("§7Banka Hesabı: §b" + String.format("%,d", bankBalance) + " Lira"));
                player.sendSystemMessage(Component.literal("§7Meslek: §e" + jobName));
                player.sendSystemMessage(Component.literal("§8§m------------------------------"));
                player.sendSystemMessage(Component.literal("")); // Alt boşluk
            });

        }
        // Returned on both the client and the server side; only the server side sends the
        // messages.
        return InteractionResult.SUCCESS;
    }
}
