/*
 * Handles the player auction command: with no arguments, or with an unknown subcommand, it opens
 * the auction GUI at page 1. The sell subcommand takes a positive whole-number price, removes the
 * stack in the player's main hand and stores it as a new auction item through the data manager.
 * Tab completion offers the sell keywords in both languages.
 */
package com.solvabex.racconmoney.command;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.AuctionItem;
import com.solvabex.racconmoney.data.PlayerData;
import com.solvabex.racconmoney.gui.AuctionGui;
import com.solvabex.racconmoney.util.MessageUtil;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class AuctionCommand implements CommandExecutor, TabCompleter {

    private final SolvabexMoneyPlugin plugin;

    public AuctionCommand(SolvabexMoneyPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only players can list items, since the item comes from the sender's inventory.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Bu komut sadece oyuncular içindir.");
            return true;
        }

        PlayerData data = plugin.getDataManager().getOrCreatePlayerData(player);
        // Any stored language other than a case-insensitive "EN", including null, selects the
        // Turkish messages.
        boolean isEn = "EN".equalsIgnoreCase(data.getLanguage());

        if (args.length == 0) {
            AuctionGui.open(plugin, player, 1);
            return true;
        }

        String sub = args[0].toLowerCase();
        if (sub.equals("sat") || sub.equals("sell")) {
            if (args.length < 2) {
                player.sendMessage(MessageUtil.color(isEn ? "&cUsage: /auction sell <price>" : "&cKullanım: /pazar sat <fiyat>"));
                return true;
            }

            int price;
            try {
                // parseInt rejects decimals and values outside the int range, so "12.5" or
                // "99999999999" end up in the invalid-price message.
                price = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
                player.sendMessage(MessageUtil.color(isEn ? "&cInvalid price!" : "&cGeçersiz fiyat!"));
                return true;
            }

            if (price <= 0) {
                player.sendMessage(MessageUtil.color(isEn ? "&cPrice must be greater than 0!" : "&cFiyat 0'dan büyük olmalıdır!"));
                return true;
            }

            ItemStack inHand = player.getInventory().getItemInMainHand();
            if (inHand == null || inHand.getType() == Material.AIR) {
                player.sendMessage(MessageUtil.color(isEn ? "&cHold the item you want to sell in your main hand!" : "&cPazara koymak istediğiniz eşyayı elinize almalısınız!"));
                return true;
            }

            // The stack is cloned before the hand slot is cleared, so the listing keeps its own
            // copy of the item and its amount after the slot is emptied.
            ItemStack toSell = inHand.clone();
            player.getInventory().setItemInMainHand(null);

            // Each listing gets a random id and stores the seller's name and the current time in
            // milliseconds.
            AuctionItem item = new AuctionItem(UUID.randomUUID(), toSell, price, player.getName(), System.currentTimeMillis());
            plugin.getDataManager().addAuctionItem(item);

            player.sendMessage(MessageUtil.color(isEn ? "&a[Auction] &e" + toSell.getAmount() + "x " + toSell.getType().name() + " &ahas been listed on the global auction for &e" + MessageUtil.formatMoney(price) + " Lira&a." : "&a[Sanal Pazar] &e" + toSell.getAmount() + "x " + toSell.getType().name() + " &abaşarıyla &e" + MessageUtil.formatMoney(price) + " Lira &afiyatla pazara koyuldu."));
            return true;
        }

        // Default: open GUI
        AuctionGui.open(plugin, player, 1);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            return Arrays.asList("sat", "sell").stream()
                    .filter(s -> s.startsWith(args[0].toLowerCase()))
                    .toList();
        }
        // Returning null lets Bukkit fall back to its default completion for later arguments.
        return null;
    }
}
