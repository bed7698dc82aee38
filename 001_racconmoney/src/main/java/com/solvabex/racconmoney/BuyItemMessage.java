/*
 * Client request to buy up to a given number of items from the shop chest block entity at a
 * position. handle reads slot 0 of the shop's item handler, caps the quantity at what is in stock
 * and refuses the shop's owner. It then charges price times quantity from the buyer's MoneyData
 * balance and credits the owner, and finally extracts the items and gives them to the buyer.
 * Replies are in Turkish or English depending on the player's job capability. The buffer
 * constructor and toBytes must keep the block position first, then the int.
 */
package com.solvabex.racconmoney;

import com.solvabex.racconmoney.capability.PlayerJobProvider;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class BuyItemMessage {
    private final BlockPos pos;
    private final int amount;

    public BuyItemMessage(BlockPos pos, int amount) {
        this.pos = pos;
        this.amount = amount;
    }

    public BuyItemMessage(FriendlyByteBuf buf) {
        this.pos = buf.readBlockPos();
        this.amount = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeInt(amount);
    }

    private String getLang(ServerPlayer player) {
        final String[] lang = { "TR" };
        player.getCapability(PlayerJobProvider.PLAYER_JOB).ifPresent(cap -> {
            if (cap.isLanguageSelected()) {
                lang[0] = cap.getLanguage();
            }
        });
        return lang[0];
    }

    private void sendMessage(ServerPlayer player, String tr, String en) {
        if (getLang(player).equals("EN")) {
            player.sendSystemMessage(Component.literal(en));
        } else {
            player.sendSystemMessage(Component.literal(tr));
        }
    }

    public void handle(CustomPayloadEvent.Context context) {
        ServerPlayer player = context.getSender();
        if (player == null) return;

        Level level = player.level();
        // Anything other than a shop chest at this position is ignored without a reply.
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof ShopChestBlockEntity shop) {
            ItemStack shopItem = shop.getItemHandler().getStackInSlot(0);
            if (shopItem.isEmpty()) {
                sendMessage(player, "§cBu markette satılık eşya yok!", "§cThere are no items for sale in this market!");
                return;
            }

            int availableAmount = shopItem.getCount();
            // The quantity is clamped to stock: asking for 20 with 12 in stock buys 12, and a zero
            // or negative request gets the not-enough-items message.
            int buyAmount = Math.min(amount, availableAmount);
            
            if (buyAmount <= 0) {
                sendMessage(player, "§cYeterli eşya yok!", "§cNot enough items!");
                return;
            }

            String playerName = player.getName().getString();
            // A null owner name marks an ownerless shop; such a shop still sells, but no one is
            // paid.
            boolean isOwner = shop.ownerName != null && shop.ownerName.equals(playerName);
            
            if (isOwner) {
                sendMessage(player, "§cKendi marketinden satın alamazsın! Eşyayı almak için Shift+Sağ Tık ile düzenleme modunu kullan.", "§cYou cannot buy from your own market! Shift+Right Click to edit and take your items.");
                return;
            }

            // The multiplication is done in long so the product itself cannot wrap. Example:
            // 1,000,000 per item times 5,000 items is 5,000,000,000, which is beyond the int
            // range.
            long price = (long) shop.getPrice() * buyAmount;
            MoneyData data = MoneyData.get(level);
            int buyerBal = data.getBalance(playerName);

            if (buyerBal < price) {
                sendMessage(player, "§cYeterli bakiye yok! (Gerekli: " + price + " Lira, Mevcut: " + buyerBal + " Lira)", "§cInsufficient balance! (Required: " + price + " Lira, Current: " + buyerBal + " Lira)");
                return;
            }

            data.removeBalance(playerName, (int) price);
            if (shop.ownerName != null) { // Only pay the owner if the shop has one
                data.addBalance(shop.ownerName, (int) price);
                
                // Send message to owner if online
                if (player.level().getServer() != null) {
                    // The owner is notified only if they are online, looked up by name.
                    ServerPlayer ownerPlayer = player.level().getServer().getPlayerList().getPlayerByName(shop.ownerName);
                    if (ownerPlayer != null) {
                        String itemName = shopItem.getHoverName().getString();
                        sendMessage(ownerPlayer, 
                            "§a[Market] §e" + playerName + " §aadlı oyuncu marketinizden §e" + buyAmount + "x " + itemName + " §asatın aldı. Bankanıza §e" + price + " Lira §aeklendi.",
                            "§a[Market] §e" + playerName + " §abought §e" + buyAmount + "x " + itemName + " §afrom your market. §e" + price + " Lira §aadded to your bank."
                        );
                    }
                }
            }

            // Items are taken out of slot 0 only after payment; passing false makes the extraction
            // real rather than a simulation.
            ItemStack extracted = shop.getItemHandler().extractItem(0, buyAmount, false);
            // Read the name before the inventory consumes the stack
            String itemName = extracted.getHoverName().getString();
            // Items the inventory cannot hold are dropped as an item entity at the player's
            // position.
            if (!player.getInventory().add(extracted)) {
                net.minecraft.world.entity.item.ItemEntity itemEntity = new net.minecraft.world.entity.item.ItemEntity(level, player.getX(), player.getY(), player.getZ(), extracted);
                level.addFreshEntity(itemEntity);
            }

            sendMessage(player, 
                "§aBaşarıyla §e" + buyAmount + "x " + itemName + " §asatın alındı. §e" + price + " Lira §aödendi.",
                "§aSuccessfully bought §e" + buyAmount + "x " + itemName + "§a. Paid §e" + price + " Lira§a."
            );
        }
    }
}
