/*
 * Builds the menus for a chest shop. The customer menu has a quantity selector and a buy button;
 * the owner menu has price buttons and a button to open the chest. Both read the live stock from
 * the shop's chest block through countStockInChest. In the customer menu, that stock also caps the
 * selected quantity. The customer title carries the owner's name after CUSTOMER_PREFIX, while the
 * owner title is fixed, so the customer menu can only be recognised by its prefix.
 */
package com.solvabex.racconmoney.gui;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.ShopChest;
import com.solvabex.racconmoney.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ShopGui {

    public static final String CUSTOMER_PREFIX = MessageUtil.color("&e&lMarket: ");
    public static final String OWNER_TITLE = MessageUtil.color("&6&lMarket Sandığı Düzenle");

    public static void openCustomer(SolvabexMoneyPlugin plugin, Player player, ShopChest shop, int quantity) {
        // The title varies with the owner, so matching on the whole title would fail for every
        // other shop.
        String title = CUSTOMER_PREFIX + shop.getOwnerName();
        Inventory inv = Bukkit.createInventory(null, 27, title);

        // Fill background
        ItemStack filler = createItem(Material.GRAY_STAINED_GLASS_PANE, " ", null);
        for (int i = 0; i < 27; i++) {
            inv.setItem(i, filler);
        }

        ItemStack itemForSale = shop.getItemForSale();
        // Stock is counted once, at open. Changes to the chest are not reflected until the menu is
        // rebuilt.
        int stockInChest = countStockInChest(shop);
        // Clamps the requested quantity to 1..max(1, stock). A request of 15 with stock 8 gives 8.
        // A request of 0 or less gives 1. An empty chest still gives 1, since max(1, 0) = 1.
        int buyCount = Math.max(1, Math.min(quantity, Math.max(1, stockInChest)));

        // An int product of unit price and chosen count. Example: 5 Lira for each of 8 items gives
        // 40.
        int totalPrice = shop.getPrice() * buyCount;

        // Display item in slot 13
        if (itemForSale != null && itemForSale.getType() != Material.AIR) {
            ItemStack display = itemForSale.clone();
            // The stack count on the icon shows the chosen quantity.
            display.setAmount(buyCount);
            ItemMeta meta = display.getItemMeta();
            if (meta != null) {
                List<String> lore = meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();
                lore.add(" ");
                lore.add(MessageUtil.color("&7Satıcı: &e" + shop.getOwnerName()));
                lore.add(MessageUtil.color("&7Birim Fiyat: &a" + shop.getPrice() + " Lira"));
                lore.add(MessageUtil.color("&7Mevcut Stok: &b" + stockInChest + " adet"));
                lore.add(MessageUtil.color("&7Seçilen Miktar: &e" + buyCount + " adet"));
                lore.add(MessageUtil.color("&7Toplam Tutar: &a" + totalPrice + " Lira"));
                meta.setLore(lore);
                display.setItemMeta(meta);
            }
            inv.setItem(13, display);
        } else {
            inv.setItem(13, createItem(Material.BARRIER, "&cSatılık Eşya Yok", List.of(MessageUtil.color("&7Sahibi henüz eşya koymamış."))));
        }

        // Quantity changer buttons
        inv.setItem(10, createItem(Material.RED_DYE, "&c-10 Adet", null));
        // The quantity steps are minus 10 and minus 1 at slots 10 and 11, and plus 1 and plus 10
        // at 15 and 16. Slots 12 and 14 stay filler in this layout.
        inv.setItem(11, createItem(Material.ORANGE_DYE, "&c-1 Adet", null));

        inv.setItem(15, createItem(Material.LIME_DYE, "&a+1 Adet", null));
        inv.setItem(16, createItem(Material.GREEN_DYE, "&a+10 Adet", null));

        // Confirmation Button
        List<String> payLore = new ArrayList<>();
        payLore.add(MessageUtil.color("&7Tutar: &a" + totalPrice + " Lira"));
        payLore.add(MessageUtil.color("&7Banka hesabınızdan tahsil edilir."));
        // The buy button repeats the same clamped count and total as the display item, so both
        // agree for one opening.
        inv.setItem(22, createItem(Material.EMERALD_BLOCK, "&a&lSatın Al (" + buyCount + "x)", payLore));

        player.openInventory(inv);
    }

    public static void openOwner(SolvabexMoneyPlugin plugin, Player player, ShopChest shop) {
        Inventory inv = Bukkit.createInventory(null, 27, OWNER_TITLE);

        // Fill background
        ItemStack filler = createItem(Material.GRAY_STAINED_GLASS_PANE, " ", null);
        for (int i = 0; i < 27; i++) {
            inv.setItem(i, filler);
        }

        ItemStack item = shop.getItemForSale();
        // The owner also sees the live chest count, using the same rules as the customer menu.
        int stockInChest = countStockInChest(shop);

        // Display current item & current price
        List<String> infoLore = new ArrayList<>();
        infoLore.add(MessageUtil.color("&7Birim Fiyat: &a" + shop.getPrice() + " Lira"));
        infoLore.add(MessageUtil.color("&7Mevcut Stok: &b" + stockInChest + " adet"));
        infoLore.add(" ");
        infoLore.add(MessageUtil.color("&eFiyatı değiştirmek için butonları kullanın."));
        infoLore.add(MessageUtil.color("&eSatılık eşyayı değiştirmek için elindeki eşyayla sandığa tıkla."));

        // Only the material of the sale item is used for the icon, not its name or lore. CHEST is
        // the fallback when no item is set or the item is air.
        Material icon = (item != null && item.getType() != Material.AIR) ? item.getType() : Material.CHEST;
        inv.setItem(13, createItem(icon, "&e&lMevcut Fiyat: &a" + shop.getPrice() + " Lira", infoLore));

        // Decrease buttons (Red)
        inv.setItem(10, createItem(Material.RED_WOOL, "&c-10 Lira", null));
        // The owner's price steps are only plus or minus 1 and 10. Unlike the POS menu, there is
        // no 100 step.
        inv.setItem(11, createItem(Material.ORANGE_WOOL, "&c-1 Lira", null));

        // Increase buttons (Green)
        inv.setItem(15, createItem(Material.LIME_WOOL, "&a+1 Lira", null));
        inv.setItem(16, createItem(Material.GREEN_WOOL, "&a+10 Lira", null));

        // Action: View Chest contents
        inv.setItem(22, createItem(Material.CHEST, "&6&lSandık Envanterini Aç", List.of(MessageUtil.color("&7Eşya eklemek/almak için tıklayın."))));

        player.openInventory(inv);
    }

    /**
     * Returns 0 when there is no location, no sale item, or no chest at the block. Otherwise it
     * sums the amounts of stacks that are similar to the sale item, meaning the same item and meta
     * with the amount ignored. Example: similar stacks of 64 and 10, plus a renamed stack of the
     * same material, count as 74.
     */
    public static int countStockInChest(ShopChest shop) {
        if (shop.getLocation() == null || shop.getItemForSale() == null) return 0;
        Block b = shop.getLocation().getBlock();
        if (b.getState() instanceof Chest chest) {
            int count = 0;
            for (ItemStack is : chest.getInventory().getContents()) {
                // Empty slots come back as null and are skipped. Stacks with different meta fail
                // isSimilar and are not counted.
                if (is != null && is.isSimilar(shop.getItemForSale())) {
                    count += is.getAmount();
                }
            }
            return count;
        }
        return 0;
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
