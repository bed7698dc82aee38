/*
 * Client-to-server request to buy, or take back, one auction listing by its UUID. handle looks the
 * listing up in AuctionData. If the sender is the seller, the listing is returned to them at no
 * charge. Any other buyer pays the price plus 5 percent tax from their MoneyData balance, while
 * the seller is credited only the base price. Replies are chosen in Turkish or English from the
 * player's job capability, and both success paths send the current listing back with
 * SyncAuctionMessage.
 */
package com.solvabex.racconmoney;

import com.solvabex.racconmoney.capability.PlayerJobProvider;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class BuyAuctionItemMessage {
    private final UUID itemId;

    public BuyAuctionItemMessage(UUID itemId) {
        this.itemId = itemId;
    }

    public BuyAuctionItemMessage(FriendlyByteBuf buf) {
        this.itemId = buf.readUUID();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeUUID(this.itemId);
    }

    private String getLang(ServerPlayer player) {
        // A one-element array lets the lambda set the result. It stays "TR" unless the capability
        // is present and a language has been selected.
        final String[] lang = { "TR" };
        player.getCapability(PlayerJobProvider.PLAYER_JOB).ifPresent(cap -> {
            if (cap.isLanguageSelected()) {
                lang[0] = cap.getLanguage();
            }
        });
        return lang[0];
    }

    private void sendMessage(ServerPlayer player, String tr, String en) {
        // Any language value other than "EN" gets the Turkish text.
        if (getLang(player).equals("EN")) {
            player.sendSystemMessage(Component.literal(en));
        } else {
            player.sendSystemMessage(Component.literal(tr));
        }
    }

    public void handle(CustomPayloadEvent.Context context) {
        ServerPlayer player = context.getSender();
        if (player == null) return;

        AuctionData auctionData = AuctionData.get();
        AuctionData.AuctionItem item = auctionData.getItem(itemId);
        
        // A listing that was already bought or taken back is no longer in the list, so a repeated
        // click ends here.
        if (item == null) {
            sendMessage(player, "§cBu eşya artık pazarda değil!", "§cThis item is no longer on the auction!");
            return;
        }

        String playerName = player.getName().getString();

        // The seller is matched by display name, the same key the balances use.
        if (item.sellerName.equals(playerName)) {
            // Owner is clicking to take back their own item
            auctionData.removeItem(itemId);
            // If the inventory cannot take everything, the stack, now holding whatever add left in
            // it, is spawned as an item entity at the player's position.
            if (!player.getInventory().add(item.stack)) {
                net.minecraft.world.entity.item.ItemEntity itemEntity = new net.minecraft.world.entity.item.ItemEntity(
                    player.level(), player.getX(), player.getY(), player.getZ(), item.stack);
                player.level().addFreshEntity(itemEntity);
            }
            sendMessage(player, "§aKendi eşyanızı pazardan geri aldınız.", "§aYou claimed your own item back from the auction.");
            com.solvabex.racconmoney.ShopNetworking.sendToPlayer(new com.solvabex.racconmoney.SyncAuctionMessage(auctionData.getItems()), player);
            return;
        }

        // Calculate tax and price
        int basePrice = item.price;
        // Tax is rounded up. Price 100 gives tax 5 and a total of 105. Price 1 gives ceil(0.05) =
        // 1 and a total of 2. Price 0 costs nothing.
        int tax = (int) Math.ceil(basePrice * 0.05);
        int totalPrice = basePrice + tax;

        MoneyData data = MoneyData.get(player.level());
        int buyerBal = data.getBalance(playerName);

        if (buyerBal < totalPrice) {
            sendMessage(player, 
                "§cYeterli bakiye yok! (Gerekli: " + totalPrice + " Lira, Mevcut: " + buyerBal + " Lira)", 
                "§cInsufficient balance! (Required: " + totalPrice + " Lira, Current: " + buyerBal + " Lira)");
            return;
        }

        // Process payment
        data.removeBalance(playerName, totalPrice);
        data.addBalance(item.sellerName, basePrice);

        // Send message to seller if online
        if (player.level().getServer() != null) {
            ServerPlayer sellerPlayer = player.level().getServer().getPlayerList().getPlayerByName(item.sellerName);
            if (sellerPlayer != null) {
                String itemName = item.stack.getHoverName().getString();
                sendMessage(sellerPlayer, 
                    "§a[Sanal Pazar] §e" + playerName + " §aadlı oyuncu pazarınızdan §e" + item.stack.getCount() + "x " + itemName + " §asatın aldı. Bankanıza §e" + basePrice + " Lira §aeklendi.",
                    "§a[Global Auction] §e" + playerName + " §abought §e" + item.stack.getCount() + "x " + itemName + " §afrom your auction. §e" + basePrice + " Lira §aadded to your bank."
                );
            }
        }

        // Read count and name before the inventory consumes the stack
        int boughtCount = item.stack.getCount();
        String itemName = item.stack.getHoverName().getString();

        // Give item to buyer
        auctionData.removeItem(itemId);
        if (!player.getInventory().add(item.stack)) {
            net.minecraft.world.entity.item.ItemEntity itemEntity = new net.minecraft.world.entity.item.ItemEntity(
                player.level(), player.getX(), player.getY(), player.getZ(), item.stack);
            player.level().addFreshEntity(itemEntity);
        }

        sendMessage(player, 
            "§aBaşarıyla §e" + boughtCount + "x " + itemName + " §asatın alındı. §e" + totalPrice + " Lira §aödendi (%5 vergi dahil).",
            "§aSuccessfully bought §e" + boughtCount + "x " + itemName + "§a. Paid §e" + totalPrice + " Lira §a(including 5% tax)."
        );
        // Sends the updated listing back so the buyer's screen reflects the removal.
        com.solvabex.racconmoney.ShopNetworking.sendToPlayer(new com.solvabex.racconmoney.SyncAuctionMessage(auctionData.getItems()), player);
    }
}
