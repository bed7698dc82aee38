/*
 * Builds a three-row ATM menu and opens it for one player. The menu shows the player's bank
 * balance and carried cash, with deposit buttons on the left and withdraw buttons on the right.
 * Only the layout is done here; the method changes no money. The title constant is public and the
 * button slots are fixed, so any code that reacts to clicks in this menu must match both.
 */
package com.solvabex.racconmoney.gui;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.PlayerData;
import com.solvabex.racconmoney.util.MessageUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class AtmGui {

    /**
     * Colour codes are applied once, when the class loads. Any check of an open inventory's title
     * has to compare against this same coloured string.
     */
    public static final String TITLE = MessageUtil.color("&9&lATM Banka İşlemleri");

    public static void open(SolvabexMoneyPlugin plugin, Player player) {
        // The create variant is used, so the record can be read below without a null check.
        PlayerData data = plugin.getDataManager().getOrCreatePlayerData(player);
        // Cash and balance are captured once, when the menu opens. The info lore does not refresh
        // while the menu stays open, so it must be reopened to show new values.
        int cash = plugin.getCustomItems().countCash(player);
        int balance = data.getBalance();

        // No holder and 27 slots, which is three rows of nine.
        Inventory inv = Bukkit.createInventory(null, 27, TITLE);

        // Fill background
        ItemStack filler = createItem(Material.GRAY_STAINED_GLASS_PANE, " ", null);
        // The filler goes in first so that the buttons set afterwards overwrite it. Every slot
        // without a button holds a pane rather than being empty.
        for (int i = 0; i < 27; i++) {
            inv.setItem(i, filler);
        }

        // Balance info
        List<String> infoLore = new ArrayList<>();
        infoLore.add(MessageUtil.color("&7Oyuncu: &e" + player.getName()));
        infoLore.add(MessageUtil.color("&7Banka Hesabı: &a" + MessageUtil.formatMoney(balance) + " Lira"));
        infoLore.add(MessageUtil.color("&7Üzerindeki Nakit: &e" + MessageUtil.formatMoney(cash) + " Lira"));
        // Slot 13 is the centre of the middle row. The deposit and withdraw buttons sit on either
        // side of it.
        inv.setItem(13, createItem(Material.EMERALD, "&a&lHesap Bilgileri", infoLore));

        // Deposit Buttons (Green)
        inv.setItem(10, createItem(Material.LIME_DYE, "&a+10 Lira Yatır", List.of(MessageUtil.color("&7Envanterden 10 Lira yatırır."))));
        // Deposits use slots 10 to 12 plus 19 below them. Withdrawals mirror them at 14 to 16 plus
        // 25, so each slot number is tied to a fixed amount or to the all and maximum actions.
        inv.setItem(11, createItem(Material.LIME_TERRACOTTA, "&a+100 Lira Yatır", List.of(MessageUtil.color("&7Envanterden 100 Lira yatırır."))));
        inv.setItem(12, createItem(Material.GREEN_CONCRETE, "&a+1,000 Lira Yatır", List.of(MessageUtil.color("&7Envanterden 1,000 Lira yatırır."))));
        inv.setItem(19, createItem(Material.GOLD_BLOCK, "&e&lTüm Nakiti Yatır", List.of(MessageUtil.color("&7Üzerindeki tüm banknotları yatırır."))));

        // Withdraw Buttons (Red)
        inv.setItem(14, createItem(Material.ORANGE_DYE, "&c-10 Lira Çek", List.of(MessageUtil.color("&7Bankadan 10 Lira banknot çeker."))));
        inv.setItem(15, createItem(Material.RED_TERRACOTTA, "&c-100 Lira Çek", List.of(MessageUtil.color("&7Bankadan 100 Lira banknot çeker."))));
        inv.setItem(16, createItem(Material.RED_CONCRETE, "&c-1,000 Lira Çek", List.of(MessageUtil.color("&7Bankadan 1,000 Lira banknot çeker."))));
        inv.setItem(25, createItem(Material.IRON_BLOCK, "&c&lMaksimum Çek (Envanter Dolana Kadar)", List.of(MessageUtil.color("&7Banka bakiyenizden çekebildiğiniz kadar çeker."))));

        player.openInventory(inv);
    }

    /**
     * Only the name is coloured here. Callers pass lore lines that are already coloured, and a
     * null lore leaves the lore unset. If the stack has no meta, the item is returned with no
     * name.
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
