/*
 * Carries a bank deposit or withdrawal request from client to server. On the server, handle moves
 * money between the player's banknote items and their MoneyData balance, which is keyed by player
 * name. The buffer constructor and encode must keep the same field order: the boolean first, then
 * the int. A deposit takes banknote items from the inventory up to the requested amount and
 * credits however many it found. A withdrawal debits the full amount and hands out that many
 * banknotes.
 */
package com.solvabex.racconmoney;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class AtmMessage {
    private final boolean isDeposit;
    private final int amount;

    public AtmMessage(boolean isDeposit, int amount) {
        this.isDeposit = isDeposit;
        this.amount = amount;
    }

    public AtmMessage(FriendlyByteBuf buf) {
        this.isDeposit = buf.readBoolean();
        this.amount = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(this.isDeposit);
        buf.writeInt(this.amount);
    }


    public void handle(CustomPayloadEvent.Context context) {
        ServerPlayer player = context.getSender();
        // A missing sender or a zero or negative amount ends the request with no reply, so the
        // balance is never touched for such values.
        if (player == null || amount <= 0) return;

        MoneyData data = MoneyData.get(player.level());
        // The balance is read once, before either branch runs, and only the withdrawal branch uses
        // it.
        int bankBalance = data.getBalance(player.getName().getString());

        if (this.isDeposit) {
            // İnventory'deki Lira Banknot'ları bulup tüketelim
            int collectedAmount = 0;
            net.minecraft.world.entity.player.Inventory inv = player.getInventory();
            
            // Muhtemel banknotları iterate edip miktar toplayalım
            for (int i = 0; i < inv.getContainerSize() && collectedAmount < amount; i++) {
                 ItemStack stackInSlot = inv.getItem(i);
                 if (stackInSlot.getItem() instanceof BanknoteItem) {
                     int countToRemove = Math.min(stackInSlot.getCount(), amount - collectedAmount);
                     stackInSlot.shrink(countToRemove);
                     collectedAmount += countToRemove;
                 }
            }

            // A partial deposit still credits what was collected, and the second message reports
            // the shortfall, for example 3 when only 7 of 10 were found.
            if (collectedAmount > 0) {
                 data.addBalance(player.getName().getString(), collectedAmount);
                 player.sendSystemMessage(Component.literal("§a[Banka] §e" + collectedAmount + " Lira §fbanka hesabınıza yatırıldı."));
                 if (collectedAmount < amount) {
                     player.sendSystemMessage(Component.literal("§7(Yeterli banknot olmadığı için §e" + (amount - collectedAmount) + " Lira §7eksik yatırıldı)"));
                 }
            } else {
                 player.sendSystemMessage(Component.literal("§c[Hata] Envanterinizde yatırılacak Lira Banknotu bulunamadı!"));
            }
        } else {
            // Banknot olarak çekme işlemi
            if (bankBalance >= amount) {
                data.removeBalance(player.getName().getString(), amount);
                // Çekilen paralık kadar banknot ver
                net.minecraft.world.item.ItemStack atmBanknot = new net.minecraft.world.item.ItemStack(SolvabexMoney.LIRA_BANKNOTE.get(), amount);
                // Inventory add shrinks the stack as it places items, so whatever is left is
                // dropped at the player in pieces of the maximum stack size until the stack is
                // empty.
                if (!player.getInventory().add(atmBanknot)) {
                    while (!atmBanknot.isEmpty()) player.drop(atmBanknot.split(atmBanknot.getMaxStackSize()), false, net.minecraft.util.Prediction.SERVER_ONLY);
                }
                player.sendSystemMessage(Component.literal("§a[Banka] §fBanka hesabınızdan §e" + amount + " Lira §fçektiniz."));
            } else {
                player.sendSystemMessage(Component.literal("§c[Hata] Yetersiz banka bakiyesi! Bakiyeniz: §e" + bankBalance + " Lira"));
            }
        }
    }
}
