/*
 * Carries a point-of-sale request from PosScreen to the server and applies it there. toBytes
 * writes action, position and price, and the buffer constructor reads them back in that same
 * order, so the two methods must change together. On the server, handle checks the sender's reach
 * and looks up the PosBlockEntity at the position. It then either stores a new price, claiming an
 * unowned terminal for the sender, or moves the price from the payer's MoneyData balance to the
 * owner's, both keyed by player name.
 */
package com.solvabex.racconmoney;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class PosActionMessage {
    private final int action; // 0 = Set price, 1 = Pay
    private final BlockPos pos;
    /**
     * For a set-price request this is the new price; for a payment it lets the server reject the
     * request when the stored price no longer matches.
     */
    private final int priceToSet; // Pay: the price the buyer's screen showed

    public PosActionMessage(int action, BlockPos pos, int priceToSet) {
        this.action = action;
        this.pos = pos;
        this.priceToSet = priceToSet;
    }

    public PosActionMessage(FriendlyByteBuf buf) {
        this.action = buf.readInt();
        this.pos = buf.readBlockPos();
        this.priceToSet = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.action);
        buf.writeBlockPos(this.pos);
        buf.writeInt(this.priceToSet);
    }

    public void handle(CustomPayloadEvent.Context ctx) {
        ServerPlayer player = ctx.getSender();
        if (player == null) return;
        Level level = player.level();

        // Requests for blocks the player cannot interact with from where they stand are dropped
        // before the block entity is read.
        if (!player.canInteractWithBlock(pos, 1.0)) return;

        BlockEntity entity = level.getBlockEntity(pos);
        // Any other block entity, or none, at the position makes the whole request a no-op.
        if (entity instanceof PosBlockEntity posEntity) {
            if (action == 0) {
                // SET PRICE ACTION
                if (priceToSet <= 0) return;

                // An empty owner name marks an unclaimed terminal; the first player whose positive
                // price reaches here becomes its owner, so the check below passes for them.
                if (posEntity.getOwnerName().isEmpty()) {
                    posEntity.setOwnerName(player.getName().getString());
                }

                // Ownership is compared by name string, so only the player whose name was stored
                // can change the price.
                if (posEntity.getOwnerName().equals(player.getName().getString())) {
                    posEntity.setPrice(priceToSet);
                    player.sendSystemMessage(Component.literal("§aPOS fiyatı " + priceToSet + " Lira olarak ayarlandı."));
                } else {
                    player.sendSystemMessage(Component.literal("§cBu POS cihazını sadece koyan kişi değiştirebilir!"));
                }
            } else if (action == 1) {
                // PAYMENT ACTION
                ItemStack mainHand = player.getItemInHand(InteractionHand.MAIN_HAND);
                ItemStack offHand = player.getItemInHand(InteractionHand.OFF_HAND);

                // The card may be in either hand; only its item type is checked.
                boolean hasCard = mainHand.getItem() instanceof CreditCardItem ||
                                  offHand.getItem() instanceof CreditCardItem;

                if (!hasCard) {
                    player.sendSystemMessage(Component.literal("§cBu işlemi yapmak için elinizde Kredi Kartı olmalı!"));
                    return;
                }

                int amount = posEntity.getPrice();
                if (amount <= 0) {
                    player.sendSystemMessage(Component.literal("§cBu POS cihazında geçerli bir fiyat ayarlanmamış!"));
                    return;
                }
                // The buyer's screen sent the price it displayed; if the owner changed it
                // meanwhile (screen showed 50, block now holds 80) the payment is refused instead
                // of charging a different amount.
                if (amount != priceToSet) {
                    player.sendSystemMessage(Component.literal("§cPOS fiyatı değişti, ödeme yapılmadı. Lütfen tekrar deneyin."));
                    return;
                }

                String ownerName = posEntity.getOwnerName();
                // Paying one's own terminal is refused before any balance is read.
                if (ownerName.equals(player.getName().getString())) {
                    player.sendSystemMessage(Component.literal("§cKendi POS cihazınıza ödeme yapamazsınız."));
                    return;
                }

                MoneyData data = MoneyData.get(level);
                int balance = data.getBalance(player.getName().getString());
                // Debit comes before credit: with balance 120 and amount 50 the payer keeps 70 and
                // the owner gains 50; an equal balance is allowed and leaves 0.
                if (balance >= amount) {
                    data.setBalance(player.getName().getString(), balance - amount);
                    int ownerBalance = data.getBalance(ownerName);
                    data.setBalance(ownerName, ownerBalance + amount);

                    player.sendSystemMessage(Component.literal("§a" + ownerName + " adlı kişiye başarıyla " + amount + " Lira ödendi."));

                    if (level.getServer() != null) {
                        // The owner is told only if online under that exact name; the transfer
                        // does not depend on it.
                        ServerPlayer ownerPlayer = level.getServer().getPlayerList().getPlayerByName(ownerName);
                        if (ownerPlayer != null) {
                            ownerPlayer.sendSystemMessage(Component.literal("§a" + player.getName().getString() + " POS cihazınızdan " + amount + " Lira ödeme yaptı."));
                        }
                    }
                } else {
                    player.sendSystemMessage(Component.literal("§cBanka hesabınızda yeterli bakiye yok!"));
                }
            }
        }
    }
}
