package com.solvabex.racconmoney;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Client-to-server request from the bank screen. actionType selects the branch in handle; any
 * other value changes nothing but still triggers a resync.
 */
public class PhoneActionMessage {
    private final int actionType; // 0 = Send, 1 = Pay Debt
    private final String targetName;
    private final int amount;

    public PhoneActionMessage(int actionType, String targetName, int amount) {
        this.actionType = actionType;
        this.targetName = targetName;
        this.amount = amount;
    }

    /**
     * Reads an int, then a string, then an int, in the same order toBytes writes them. Changing
     * one side without the other misreads every later field.
     */
    public PhoneActionMessage(FriendlyByteBuf buf) {
        this.actionType = buf.readInt();
        this.targetName = buf.m_130136_(32767);
        this.amount = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(actionType);
        buf.m_130070_(targetName);
        buf.writeInt(amount);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The body runs inside enqueueWork, on the main game thread, so the MoneyData reads and
        // writes below stay off the network thread.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // With no sending player there is no account to act on, so nothing is done.
            if (player == null) return;

            MoneyData data = MoneyData.get(player.m_9236_());
            String senderName = player.m_7755_().getString();

            // This check runs before both branches. A negative amount would pass every "bal <
            // amount" test below. Returning here also skips the resync.
            if (amount <= 0) {
                player.m_213846_(Component.m_237113_("§c[Hata] Geçersiz miktar!"));
                return;
            }

            if (actionType == 0) {
                // Send money order via Bank Transfer
                int bal = data.getBalance(senderName);
                // The balance is checked before the target lookup, so a short balance is reported
                // even for an unknown name.
                if (bal < amount) {
                    player.m_213846_(Component.m_237113_("§c[Hata] Banka hesabınızda yeterli bakiye yok!"));
                    return;
                }
                
                // Only a player who is online under that name can receive a transfer.
                ServerPlayer target = player.f_8924_.m_6846_().m_11255_(targetName);
                if (target == null) {
                    player.m_213846_(Component.m_237113_("§c[Hata] Oyuncu bulunamadı veya çevrimdışı!"));
                    return;
                }
                
                String targetUUID = target.m_7755_().getString();
                // targetUUID holds the target's name string, the same key type as senderName, so
                // self-sends are caught by comparing names.
                if (targetUUID.equals(senderName)) {
                    player.m_213846_(Component.m_237113_("§c[Hata] Kendinize para gönderemezsiniz!"));
                    return;
                }

                // Both sides are keyed by the players' name strings.
                data.removeBalance(senderName, amount);
                data.addBalance(target.m_7755_().getString(), amount);

                player.m_213846_(Component.m_237113_("§a[Banka] §e" + target.m_7755_().getString() + " §aadlı oyuncuya §e" + String.format("%,d", amount) + " Lira §agönderdiniz."));
                target.m_213846_(Component.m_237113_("§a[Banka] §e" + senderName + " §aadlı oyuncudan hesabınıza §e" + String.format("%,d", amount) + " Lira §ageldi."));
                
            } else if (actionType == 1) {
                // Pay debt
                int debt = data.getDebt(senderName);
                if (debt <= 0) {
                    player.m_213846_(Component.m_237113_("§c[Hata] Zaten hiç borcunuz yok!"));
                    return;
                }
                
                int payAmount = amount;
                // Payment is capped at the outstanding debt. With debt 300 and amount 500, only
                // 300 is charged.
                if (payAmount > debt) payAmount = debt;
                
                int bal = data.getBalance(senderName);
                // The balance check uses the capped amount, so a 300 balance can clear a 300 debt
                // even when 500 was typed.
                if (bal < payAmount) {
                    player.m_213846_(Component.m_237113_("§c[Hata] Banka hesabınızda yeterli bakiye yok!"));
                    return;
                }

                data.removeBalance(senderName, payAmount);
                data.removeDebt(senderName, payAmount);
                player.m_213846_(Component.m_237113_("§a[Banka] §7Borcunuzun §e" + String.format("%,d", payAmount) + " Lirası §7ödendi!"));
            }
            
            // Sync phone immediately
            int newBal = data.getBalance(senderName);
            int newDebt = data.getDebt(senderName);
            ShopNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncPhoneMessage(newBal, newDebt));
        });
        context.setPacketHandled(true);
    }
}
