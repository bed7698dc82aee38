/*
 * Opens a paged market view of 54 slots over all auction listings. Listings are copied, sorted
 * newest first, and shown 45 per page in the top five rows. The sixth row holds navigation, a page
 * counter and help. Each listing appears as a clone of its stack, with the seller, the price, a
 * total with 5% added and its ID appended to the lore. The page number ends the title, after
 * TITLE_PREFIX.
 */
package com.solvabex.racconmoney.gui;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.AuctionItem;
import com.solvabex.racconmoney.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AuctionGui {

    public static final String TITLE_PREFIX = MessageUtil.color("&5&lGlobal Sanal Pazar &8| Sayfa ");

    public static void open(SolvabexMoneyPlugin plugin, Player player, int page) {
        // Sorting this copy leaves the collection returned by the data manager in its own order.
        List<AuctionItem> items = new ArrayList<>(plugin.getDataManager().getAuctionItems());
        // Sort descending like newest listings are higher in list
        items.sort((a, b) -> Long.compare(b.getListedAt(), a.getListedAt()));

        // Zero listings give ceil(0) = 0, which is raised to 1, so an empty market still shows
        // page 1. With 46 listings, ceil(1.02) = 2 pages.
        int maxPages = Math.max(1, (int) Math.ceil(items.size() / 45.0));
        // Clamps the requested page into 1..maxPages. With 2 pages, a request for 0 shows page 1
        // and a request for 99 shows page 2.
        int curPage = Math.max(1, Math.min(page, maxPages));

        Inventory inv = Bukkit.createInventory(null, 54, TITLE_PREFIX + curPage);

        // Example on page 2 with 46 listings: start is 45 and end is min(90, 46) = 46, so one
        // listing is placed in slot 0.
        int startIndex = (curPage - 1) * 45;
        int endIndex = Math.min(startIndex + 45, items.size());

        for (int i = startIndex; i < endIndex; i++) {
            AuctionItem ai = items.get(i);
            // Cloning keeps the added lore off the stack stored in the listing.
            ItemStack display = ai.getStack().clone();
            ItemMeta meta = display.getItemMeta();
            if (meta != null) {
                List<String> lore = meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
                lore.add(" ");
                lore.add(MessageUtil.color("&8&m-----------------------------"));
                lore.add(MessageUtil.color("&7Satıcı: &e" + ai.getSellerName()));
                lore.add(MessageUtil.color("&7Fiyat: &a" + MessageUtil.formatMoney(ai.getPrice()) + " Lira"));
                
                // 5% internal taxation insight for buyers
                int tax = (int) Math.ceil(ai.getPrice() * 0.05);
                int total = ai.getPrice() + tax;
                lore.add(MessageUtil.color("&c+%5 Sunucu Vergisi: &e" + MessageUtil.formatMoney(total) + " Lira (Toplam)"));
                
                // Seller could actually be current player!
                if (ai.getSellerName().equalsIgnoreCase(player.getName())) {
                    lore.add(" ");
                    lore.add(MessageUtil.color("&6[Tıkla: Eşyayı Pazardan Geri Al]"));
                } else {
                    lore.add(" ");
                    lore.add(MessageUtil.color("&a[Tıkla: Satın Al]"));
                }
                // The listing's ID is the only identifier of that listing written onto the display
                // item.
                lore.add(MessageUtil.color("&8ID: " + ai.getId().toString()));
                lore.add(MessageUtil.color("&8&m-----------------------------"));
                
                meta.setLore(lore);
                display.setItemMeta(meta);
            }
            // The offset maps each listing on the page to slots 0 to 44, leaving row 6 free.
            inv.setItem(i - startIndex, display);
        }

        // Menu Control Buttons on Row 6
        ItemStack filler = createItem(Material.BLACK_STAINED_GLASS_PANE, " ", null);
        // The whole bottom row is filled first. The arrows at 45 and 53 then replace panes only
        // when a previous or next page exists, so on the first or last page those slots stay
        // panes.
        for (int i = 45; i < 54; i++) {
            inv.setItem(i, filler);
        }

        // Navigation Buttons
        if (curPage > 1) {
            inv.setItem(45, createItem(Material.ARROW, "&a← Önceki Sayfa (" + (curPage - 1) + ")", null));
        }

        // Dynamic Page Label
        inv.setItem(49, createItem(Material.COMPASS, "&e&lSayfa " + curPage + " / " + maxPages,
                List.of(MessageUtil.color("&7Toplam İlan: &a" + items.size() + " adet"))));

        // Help Button
        inv.setItem(50, createItem(Material.BOOK, "&b&lNasıl İlan Verilir?",
                List.of(MessageUtil.color("&7Elindeki eşyayı pazara koymak için:"),
                        MessageUtil.color("&a/pazar sat <fiyat>"),
                        MessageUtil.color("&7komutunu kullanabilirsiniz."))));

        if (curPage < maxPages) {
            inv.setItem(53, createItem(Material.ARROW, "&aSonraki Sayfa (" + (curPage + 1) + ") →", null));
        }

        player.openInventory(inv);
    }

    private static ItemStack createItem(Material mat, String name, List<String> lore) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(MessageUtil.color(name));
            if (lore != null) meta.setLore(lore);
            item.setItemMeta(meta);
        }
        return item;
    }
}
