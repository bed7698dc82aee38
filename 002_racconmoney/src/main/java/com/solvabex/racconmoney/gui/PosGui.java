/*
 * Builds two menus of 27 slots for a POS machine and opens them. The owner menu shows the current
 * price with buttons of minus and plus 1, 10 and 100 around it. The customer menu shows the owner
 * and the price with a pay button. Both methods only read the PosMachine; neither changes its
 * price or any balance. The two public titles are the only thing that tells the menus apart, since
 * both share size and filler.
 */
package com.solvabex.racconmoney.gui;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.PosMachine;
import com.solvabex.racconmoney.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PosGui {

    public static final String OWNER_TITLE = MessageUtil.color("&d&lPOS Cihazı Ayarları");
    public static final String CUSTOMER_TITLE = MessageUtil.color("&b&lPOS Ödeme Terminali");

    public static void openOwner(SolvabexMoneyPlugin plugin, Player player, PosMachine pos) {
        Inventory inv = Bukkit.createInventory(null, 27, OWNER_TITLE);

        // Fill background
        ItemStack filler = createItem(Material.GRAY_STAINED_GLASS_PANE, " ", null);
        for (int i = 0; i < 27; i++) {
            inv.setItem(i, filler);
        }

        // Display info & set buttons
        List<String> infoLore = new ArrayList<>();
        infoLore.add(MessageUtil.color("&7Sahibi: &e" + pos.getOwnerName()));
        // The price is printed raw, without formatMoney, so 1000 appears as 1000 with no
        // separator. This differs from the ATM and auction menus.
        infoLore.add(MessageUtil.color("&7Belirlenen Tutar: &a" + pos.getPrice() + " Lira"));
        infoLore.add(" ");
        infoLore.add(MessageUtil.color("&eFiyatı değiştirmek için butonlara tıklayın."));
        // The price appears in both the name and the lore and is captured at open. After a price
        // change, the menu has to be reopened to show the new value.
        inv.setItem(13, createItem(Material.DAYLIGHT_DETECTOR, "&d&lPOS Tutarı: &a" + pos.getPrice() + " Lira", infoLore));

        // Decrease buttons (Red)
        inv.setItem(10, createItem(Material.RED_WOOL, "&c-100 Lira", null));
        // The decrease buttons grow in size outward from the centre (10 is minus 100, 12 is minus
        // 1). The increase buttons mirror them (14 is plus 1, 16 is plus 100), so each slot is
        // tied to a fixed step.
        inv.setItem(11, createItem(Material.ORANGE_WOOL, "&c-10 Lira", null));
        inv.setItem(12, createItem(Material.YELLOW_WOOL, "&c-1 Lira", null));

        // Increase buttons (Green)
        inv.setItem(14, createItem(Material.LIME_WOOL, "&a+1 Lira", null));
        inv.setItem(15, createItem(Material.GREEN_WOOL, "&a+10 Lira", null));
        inv.setItem(16, createItem(Material.EMERALD_BLOCK, "&a+100 Lira", null));

        player.openInventory(inv);
    }

    public static void openCustomer(SolvabexMoneyPlugin plugin, Player player, PosMachine pos) {
        Inventory inv = Bukkit.createInventory(null, 27, CUSTOMER_TITLE);

        // Fill background
        ItemStack filler = createItem(Material.GRAY_STAINED_GLASS_PANE, " ", null);
        for (int i = 0; i < 27; i++) {
            inv.setItem(i, filler);
        }

        // POS display
        List<String> infoLore = new ArrayList<>();
        infoLore.add(MessageUtil.color("&7İşletme Sahibi: &e" + pos.getOwnerName()));
        infoLore.add(MessageUtil.color("&7Ödenecek Tutar: &a" + pos.getPrice() + " Lira"));
        infoLore.add(" ");
        infoLore.add(MessageUtil.color("&7Banka hesabınızdan temassız çekilecektir."));
        // The customer sees the same owner and price as the owner menu, captured when the menu
        // opens.
        inv.setItem(13, createItem(Material.NAME_TAG, "&b&lÖdeme Bilgisi", infoLore));

        // Confirm payment
        List<String> payLore = new ArrayList<>();
        payLore.add(MessageUtil.color("&7Tutar: &a" + pos.getPrice() + " Lira"));
        payLore.add(MessageUtil.color("&eKredi Kartı ile temassız ödemek için tıkla!"));
        // Slot 22 is the bottom-middle slot and is the only button in this menu; every other slot
        // is filler or information.
        inv.setItem(22, createItem(Material.EMERALD_BLOCK, "&a&lTemassız Öde", payLore));

        player.openInventory(inv);
    }

    /**
     * Only the name is coloured here. A null lore leaves the lore unset, and a stack without meta
     * is returned with no name.
     */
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
