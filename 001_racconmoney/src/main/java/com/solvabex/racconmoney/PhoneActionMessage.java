/*
 * Carries a player's phone request to the server and applies it to the stored money data. Action 0
 * moves bank balance to another online player. Action 1 pays off the sender's own debt from their
 * balance. The handler runs on the server's main thread through `enqueueWork`, reads and writes
 * `MoneyData` keyed by player name strings, and reports errors in chat. After a request passes its
 * checks, it sends a `SyncPhoneMessage` with the new figures, and that message reopens the phone
 * home screen on the client.
 */
package com.solvabex.racconmoney;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.PacketDistributor;

public class PhoneActionMessage {
    /**
     * Any value other than 0 or 1 matches neither branch, yet still reaches the sync at the end of
     * the handler.
     */
    private final int actionType; // 0 = Send, 1 = Pay Debt
    private final String targetName;
    private final int amount;

    public PhoneActionMessage(int actionType, String targetName, int amount) {
        this.actionType = actionType;
        this.targetName = targetName;
        this.amount = amount;
    }

    /**
     * Fields are read as int, UTF string, int; this must match the write order in `toBytes` or
     * every field after the first goes wrong.
     */
    public PhoneActionMessage(FriendlyByteBuf buf) {
        this.actionType = buf.readInt();
        this.targetName = buf.readUtf();
        this.amount = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(actionType);
        buf.writeUtf(targetName);
        buf.writeInt(amount);
    }

    /**
     * All money work is queued onto the main thread rather than run on the network thread. The
     * packet is then marked handled right away, before that queued work has run.
     */
    public void handle(CustomPayloadEvent.Context context) {
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // With no sending player there is no account to act on, so the work ends without
            // touching any data.
            if (player == null) return;

            MoneyData data = MoneyData.get(player.level());
            String senderName = player.getName().getString();

            // Zero and negative amounts are rejected before either branch, so a transfer can never
            // pull money from the target and a payment can never raise the debt.
            if (amount <= 0) {
                player.sendSystemMessage(Component.literal("§c[Hata] Geçersiz miktar!"));
                return;
            }

            if (actionType == 0) {
                // Send money order via Bank Transfer
                int bal = data.getBalance(senderName);
                // The balance check comes before the target lookup; either failure returns before
                // any data changes, so a rejected transfer costs nothing.
                if (bal < amount) {
                    player.sendSystemMessage(Component.literal("§c[Hata] Banka hesabınızda yeterli bakiye yok!"));
                    return;
                }
                
                // The lookup searches only the server's current player list, so an offline player
                // counts as not found.
                ServerPlayer target = player.level().getServer().getPlayerList().getPlayerByName(targetName);
                if (target == null) {
                    player.sendSystemMessage(Component.literal("§c[Hata] Oyuncu bulunamadı veya çevrimdışı!"));
                    return;
                }
                
                String receiverName = target.getName().getString();
                // receiverName holds the target's name string, the same key type as senderName, so
                // self-sends are caught by comparing names.
                if (receiverName.equals(senderName)) {
                    player.sendSystemMessage(Component.literal("§c[Hata] Kendinize para gönderemezsiniz!"));
                    return;
                }

                // Debit and credit both use name strings as keys, the same keys that `getBalance`
                // read above.
                data.removeBalance(senderName, amount);
                data.addBalance(target.getName().getString(), amount);

                player.sendSystemMessage(Component.literal("§a[Banka] §e" + target.getName().getString() + " §aadlı oyuncuya §e" + String.format("%,d", amount) + " Lira §agönderdiniz."));
                target.sendSystemMessage(Component.literal("§a[Banka] §e" + senderName + " §aadlı oyuncudan hesabınıza §e" + String.format("%,d", amount) + " Lira §ageldi."));
                
            } else if (actionType == 1) {
                // Pay debt
                int debt = data.getDebt(senderName);
                if (debt <= 0) {
                    player.sendSystemMessage(Component.literal("§c[Hata] Zaten hiç borcunuz yok!"));
                    return;
                }
                
                int payAmount = amount;
                // The payment is capped at the debt. For example, a debt of 300 with a request of
                // 500 gives a `payAmount` of 300, and only 300 must be covered by the balance.
                if (payAmount > debt) payAmount = debt;
                
                int bal = data.getBalance(senderName);
                // The check uses the capped figure, so a balance of 300 is enough for the example
                // above even though 500 was asked.
                if (bal < payAmount) {
                    player.sendSystemMessage(Component.literal("§c[Hata] Banka hesabınızda yeterli bakiye yok!"));
                    return;
                }

                // The same capped amount leaves both the balance and the debt, so the two stay in
                // step.
                data.removeBalance(senderName, payAmount);
                data.removeDebt(senderName, payAmount);
                player.sendSystemMessage(Component.literal("§a[Banka] §7Borcunuzun §e" + String.format("%,d", payAmount) + " Lirası §7ödendi!"));
            }
            
            // Sync phone immediately
            int newBal = data.getBalance(senderName);
            int newDebt = data.getDebt(senderName);
            ShopNetworking.CHANNEL.send(new SyncPhoneMessage(newBal, newDebt), PacketDistributor.PLAYER.with(player));
        });
        context.setPacketHandled(true);
    }
}
