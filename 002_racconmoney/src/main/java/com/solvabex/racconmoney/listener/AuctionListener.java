/*
 * Handles clicks in the paged auction screen. The bottom-left and bottom-right slots turn pages,
 * and clicking a listing either returns it to its seller or sells it to the clicker. The page
 * number is read back from the screen title, and the listing's UUID from the item lore; the
 * listing is then looked up in the data manager. A purchase debits the buyer the price plus a 5%
 * fee, credits the seller the price, removes the listing and gives the item. After that, every
 * player viewing the auction screen is reopened on the clicker's page.
 */
package com.solvabex.racconmoney.listener;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.AuctionItem;
import com.solvabex.racconmoney.data.PlayerData;
import com.solvabex.racconmoney.gui.AuctionGui;
import com.solvabex.racconmoney.util.MessageUtil;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AuctionListener implements Listener {

    private final SolvabexMoneyPlugin plugin;

    public AuctionListener(SolvabexMoneyPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onAuctionClick(InventoryClickEvent event) {
        String title = event.getView().getTitle();
        // Matching is by title prefix because the page number follows it; all clicks in such views
        // are cancelled, so listings cannot be pulled out directly.
        if (!title.startsWith(AuctionGui.TITLE_PREFIX)) return;
        event.setCancelled(true);

        if (!(event.getWhoClicked() instanceof Player player)) return;
        int slot = event.getRawSlot();
        if (slot < 0 || slot >= 54) return;

        // Find current page
        int curPage = 1;
        // If no number follows the prefix, parsing fails and the page stays at 1.
        try {
            String pageStr = title.substring(AuctionGui.TITLE_PREFIX.length()).trim();
            curPage = Integer.parseInt(pageStr);
        } catch (Exception ignored) {}

        // Prev/Next buttons
        if (slot == 45) {
            // On page 1 the previous button does nothing; the next button always opens curPage +
            // 1.
            if (curPage > 1) AuctionGui.open(plugin, player, curPage - 1);
            return;
        }
        if (slot == 53) {
            AuctionGui.open(plugin, player, curPage + 1);
            return;
        }

        // Auction items
        if (slot < 45) {
            ItemStack clicked = event.getCurrentItem();
            if (clicked == null || !clicked.hasItemMeta()) return;
            
            ItemMeta meta = clicked.getItemMeta();
            if (meta == null || !meta.hasLore()) return;

            // Find auction ID from lore
            UUID auctionId = null;
            // Uses the first lore line containing "ID: " that parses as a UUID once color codes
            // and the label are stripped; lines that fail to parse are skipped.
            for (String line : meta.getLore()) {
                if (line.contains("ID: ")) {
                    try {
                        String idStr = ChatColorStrip(line).replace("ID: ", "").trim();
                        auctionId = UUID.fromString(idStr);
                        break;
                    } catch (Exception ignored) {}
                }
            }
            if (auctionId == null) return;

            AuctionItem ai = plugin.getDataManager().getAuctionItem(auctionId);
            // A listing can disappear between the screen being drawn and the click, e.g. when
            // another player buys it, so a missing listing reopens the same page.
            if (ai == null) {
                player.sendMessage(MessageUtil.color("&cBu eşya artık pazarda değil!"));
                AuctionGui.open(plugin, player, curPage);
                return;
            }

            // Is seller?
            if (ai.getSellerName().equalsIgnoreCase(player.getName())) {
                // Withdraw item
                plugin.getDataManager().removeAuctionItem(auctionId);
                // The seller branch above is chosen by a case-insensitive match between the stored
                // seller name and the clicker's name. The listing is removed before the item is
                // handed back, and the seller pays nothing.
                var notFit = player.getInventory().addItem(ai.getStack());
                if (!notFit.isEmpty()) {
                    player.getWorld().dropItemNaturally(player.getLocation(), ai.getStack());
                }
                player.playSound(player.getLocation(), Sound.ENTITY_ITEM_PICKUP, 1.0f, 1.0f);
                player.sendMessage(MessageUtil.color("&aKendi eşyanızı pazardan geri aldınız."));
                refreshOpenAuctions(curPage);
                return;
            }

            // Buy item
            int price = ai.getPrice();
            // The fee is rounded up, e.g. price 10 gives 0.5, ceil 1, total 11; price 101 gives
            // 5.05, ceil 6, total 107. The seller is credited only the price.
            int tax = (int) Math.ceil(price * 0.05); // %5 pazar vergisi
            int totalPrice = price + tax;

            PlayerData buyerData = plugin.getDataManager().getOrCreatePlayerData(player);
            // The balance check uses the fee-inclusive total, matching the amount removed below.
            if (buyerData.getBalance() < totalPrice) {
                player.sendMessage(MessageUtil.color("&cYetersiz bakiye! (Gerekli: " + MessageUtil.formatMoney(totalPrice) + " Lira, Mevcut: " + MessageUtil.formatMoney(buyerData.getBalance()) + " Lira)"));
                return;
            }

            // Finalize transaction
            buyerData.removeBalance(totalPrice);
            
            // Distribute money to seller
            PlayerData sellerData = plugin.getDataManager().getPlayerData(ai.getSellerName());
            // The seller's data is looked up by name; when none is found, the buyer is still
            // charged and still gets the item, but no balance is credited.
            if (sellerData != null) {
                sellerData.addBalance(price);
            }

            // Give item to buyer
            plugin.getDataManager().removeAuctionItem(auctionId);
            var notFit = player.getInventory().addItem(ai.getStack());
            if (!notFit.isEmpty()) {
                player.getWorld().dropItemNaturally(player.getLocation(), ai.getStack());
            }

            player.playSound(player.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1.0f, 1.2f);
            player.sendMessage(MessageUtil.color("&aBaşarıyla &e" + ai.getStack().getAmount() + "x " + ai.getStack().getType().name() + " &asatın alındı. &e" + MessageUtil.formatMoney(totalPrice) + " Lira &aödendi (%5 vergi dahil)."));

            // Notify seller if online
            Player seller = Bukkit.getPlayerExact(ai.getSellerName());
            // The seller's balance was already updated above, so an offline seller only misses
            // this message.
            if (seller != null && seller.isOnline()) {
                seller.sendMessage(MessageUtil.color("&a[Sanal Pazar] &e" + player.getName() + " &aadlı oyuncu pazarınızdan &e" + ai.getStack().getAmount() + "x " + ai.getStack().getType().name() + " &asatın aldı. Bankanıza &e" + MessageUtil.formatMoney(price) + " Lira &aeklendi."));
            }

            refreshOpenAuctions(curPage);
        }
    }

    /**
     * Reopens every open auction view at the clicker's page, so other viewers are moved from their
     * own page to that one.
     */
    private void refreshOpenAuctions(int curPage) {
        for (Player p : Bukkit.getOnlinePlayers()) {
            if (p.getOpenInventory().getTitle().startsWith(AuctionGui.TITLE_PREFIX)) {
                AuctionGui.open(plugin, p, curPage);
            }
        }
    }

    /**
     * Strips color codes in both the ampersand and section-sign forms, case-insensitively, so lore
     * styled either way still leaves a bare "ID: <uuid>".
     */
    private String ChatColorStrip(String input) {
        return input.replaceAll("(?i)&[0-9A-FK-OR]", "").replaceAll("(?i)§[0-9A-FK-OR]", "");
    }
}
