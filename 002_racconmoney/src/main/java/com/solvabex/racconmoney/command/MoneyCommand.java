/*
 * Runs the money command for players only. With no arguments it shows the cash in the player's
 * inventory and their bank balance. Otherwise the first argument picks a subcommand: send bank
 * funds to another online player, sell the held stack at a configured unit price, or, with the
 * admin permission, add to or remove from a target's balance. Each branch reads and changes
 * PlayerData objects fetched through the plugin's data manager, and picks English or Turkish text
 * from the sender's stored language. Every path returns true, and unknown subcommands end in a
 * short help line.
 */
package com.solvabex.racconmoney.command;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.PlayerData;
import com.solvabex.racconmoney.item.CustomItems;
import com.solvabex.racconmoney.util.MessageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Serves both as the executor and the tab completer, so one instance can be registered for both
 * roles.
 */
public class MoneyCommand implements CommandExecutor, TabCompleter {

    /**
     * Gives access to the data manager, the custom item helper and the config, all fetched again
     * on each call rather than cached.
     */
    private final SolvabexMoneyPlugin plugin;

    public MoneyCommand(SolvabexMoneyPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Cash counting, the held item and the stored language all need a Player, so other senders
        // such as the console are stopped here with a fixed Turkish reply.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Bu komut sadece oyuncular içindir.");
            return true;
        }

        Player player = (Player) sender;
        PlayerData data = plugin.getDataManager().getOrCreatePlayerData(player);
        // Only a stored language equal to "EN" in any case gives English text; any other value,
        // including null, falls back to Turkish.
        boolean isEn = "EN".equalsIgnoreCase(data.getLanguage());

        if (args.length == 0) {
            // Envanterdeki nakit parayı ve banka bakiyesini göster
            CustomItems ci = plugin.getCustomItems();
            // Cash is counted live from the inventory through the custom item helper and is shown
            // apart from the bank balance, which lives in PlayerData.
            int cash = ci.countCash(player);
            int bank = data.getBalance();
            
            player.sendMessage(""); // Boşluk
            player.sendMessage(MessageUtil.color("&8&m------------------------------"));
            player.sendMessage(MessageUtil.color(isEn ? "&a[Balance] &fAccount details:" : "&a[Bakiye] &fHesap durumunuz:"));
            player.sendMessage(MessageUtil.color(isEn ? "&7Cash in hand: &a" + MessageUtil.formatMoney(cash) + " Lira" : "&7Nakit Para: &a" + MessageUtil.formatMoney(cash) + " Lira"));
            player.sendMessage(MessageUtil.color(isEn ? "&7Bank Account: &b" + MessageUtil.formatMoney(bank) + " Lira" : "&7Banka Hesabı: &b" + MessageUtil.formatMoney(bank) + " Lira"));
            player.sendMessage(MessageUtil.color("&8&m------------------------------"));
            player.sendMessage(""); // Boşluk
            return true;
        }

        // Lower-casing makes subcommands case-insensitive, so "SEND" and "Send" both match.
        String sub = args[0].toLowerCase();

        if (sub.equals("gonder") || sub.equals("gönder") || sub.equals("send")) {
            // Needs a target name and an amount; "/money send Steve" alone ends here with the
            // usage text.
            if (args.length < 3) {
                player.sendMessage(MessageUtil.color(isEn ? "&cUsage: /money send <player> <amount>" : "&cKullanım: /para gonder <oyuncu> <miktar>"));
                return true;
            }

            Player target = Bukkit.getPlayer(args[1]);
            // Bukkit.getPlayer only resolves online players, and the extra isOnline check keeps
            // offline targets out before any money moves.
            if (target == null || !target.isOnline()) {
                player.sendMessage(MessageUtil.color(isEn ? "&cPlayer not found or offline!" : "&cOyuncu bulunamadı veya çevrimdışı!"));
                return true;
            }

            // Players are compared by UUID rather than by name, so sending to yourself is caught
            // whatever case the name is typed in.
            if (target.getUniqueId().equals(player.getUniqueId())) {
                player.sendMessage(MessageUtil.color(isEn ? "&cYou cannot send money to yourself!" : "&cKendinize para gönderemezsiniz!"));
                return true;
            }

            int amount;
            try {
                amount = Integer.parseInt(args[2]);
            } catch (NumberFormatException e) {
                player.sendMessage(MessageUtil.color(isEn ? "&cInvalid amount!" : "&cGeçersiz miktar!"));
                return true;
            }

            // Rejects zero and negative amounts, so a send can never pull money from the target.
            if (amount <= 0) {
                player.sendMessage(MessageUtil.color(isEn ? "&cAmount must be greater than 0!" : "&cMiktar 0'dan büyük olmalıdır!"));
                return true;
            }

            // Only the bank balance counts here, not inventory cash. With a balance of 100, a send
            // of 150 is refused and nothing changes.
            if (data.getBalance() < amount) {
                player.sendMessage(MessageUtil.color(isEn ? "&cInsufficient bank balance! (Current: " + MessageUtil.formatMoney(data.getBalance()) + " Lira)" : "&cYetersiz banka bakiyesi! (Mevcut: " + MessageUtil.formatMoney(data.getBalance()) + " Lira)"));
                return true;
            }

            // Para transferini gerçekleştir
            data.removeBalance(amount);
            // The target's data is fetched only after the sender has been debited; both changes
            // happen in the same call, one after the other.
            PlayerData targetData = plugin.getDataManager().getOrCreatePlayerData(target);
            targetData.addBalance(amount);

            player.sendMessage(MessageUtil.color(isEn ? "&aSuccessfully sent &e" + MessageUtil.formatMoney(amount) + " Lira &ato &e" + target.getName() + "&a." : "&aBaşarıyla &e" + target.getName() + " &aadlı oyuncuya &e" + MessageUtil.formatMoney(amount) + " Lira &agönderildi."));
            target.sendMessage(MessageUtil.color(isEn ? "&aReceived &e" + MessageUtil.formatMoney(amount) + " Lira &afrom &e" + player.getName() + "&a." : "&a&e" + player.getName() + " &aadlı oyuncudan banka hesabınıza &e" + MessageUtil.formatMoney(amount) + " Lira &ageldi."));
            return true;
            
        } else if (sub.equals("sat") || sub.equals("sell")) {
            // Elindeki eşyayı devlete sat
            ItemStack inHand = player.getInventory().getItemInMainHand();
            // An empty main hand comes back as AIR, and the null check also covers the case where
            // no stack is returned.
            if (inHand == null || inHand.getType() == Material.AIR) {
                player.sendMessage(MessageUtil.color(isEn ? "&cHold an item in your hand to sell!" : "&cSatmak için elinize bir eşya almalısınız!"));
                return true;
            }

            Material mat = inHand.getType();
            // Yapılandırmadaki sell-prices kısmından birim fiyatı çek
            int unitPrice = plugin.getConfig().getInt("sell-prices." + mat.name(), 0);

            // Materials with no entry under sell-prices get the default of 0, and they are refused
            // the same way as a price set to zero or below.
            if (unitPrice <= 0) {
                player.sendMessage(MessageUtil.color(isEn ? "&cThis item has no sell value!" : "&cBu eşyanın devlete satış değeri yok!"));
                return true;
            }

            int count = inHand.getAmount();
            // The whole held stack is sold at once. For example, a price of 5 with 64 items gives
            // a total of 320.
            int total = unitPrice * count;

            // Eşyayı oyuncudan al ve parasını ekle
            player.getInventory().setItemInMainHand(null);
            data.addBalance(total);

            player.sendMessage(MessageUtil.color(isEn ? "&aSold &e" + count + "x " + mat.name() + " &afor &e" + MessageUtil.formatMoney(total) + " Lira&a!" : "&aElinizdeki &e" + count + "x " + mat.name() + " &asatıldı! Bankanıza &e" + MessageUtil.formatMoney(total) + " Lira &aeklendi."));
            return true;

        } else if (sub.equals("admin_ekle") || sub.equals("admin_add")) {
            // Admin messages here are Turkish only and ignore the language setting.
            if (!player.hasPermission("racconmoney.admin")) {
                player.sendMessage(MessageUtil.color("&cBu komut için yetkiniz yok!"));
                return true;
            }
            if (args.length < 3) {
                player.sendMessage(MessageUtil.color("&cKullanım: /para admin_ekle <oyuncu> <miktar>"));
                return true;
            }
            Player target = Bukkit.getPlayer(args[1]);
            // Bukkit.getPlayer resolves only online players, so admins cannot adjust the balance
            // of offline players through this path.
            if (target == null) {
                player.sendMessage(MessageUtil.color("&cOyuncu bulunamadı!"));
                return true;
            }
            int amount;
            try {
                amount = Integer.parseInt(args[2]);
            } catch (NumberFormatException e) {
                player.sendMessage(MessageUtil.color("&cGeçersiz miktar!"));
                return true;
            }
            // The parsed amount goes straight to addBalance with no sign or range check beyond
            // integer parsing.
            PlayerData td = plugin.getDataManager().getOrCreatePlayerData(target);
            td.addBalance(amount);
            player.sendMessage(MessageUtil.color("&a[Admin] &e" + target.getName() + " &aadlı oyuncuya &e" + MessageUtil.formatMoney(amount) + " Lira &aeklendi."));
            return true;
            
        } else if (sub.equals("admin_sil") || sub.equals("admin_remove")) {
            if (!player.hasPermission("racconmoney.admin")) {
                player.sendMessage(MessageUtil.color("&cBu komut için yetkiniz yok!"));
                return true;
            }
            if (args.length < 3) {
                player.sendMessage(MessageUtil.color("&cKullanım: /para admin_sil <oyuncu> <miktar>"));
                return true;
            }
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null) {
                player.sendMessage(MessageUtil.color("&cOyuncu bulunamadı!"));
                return true;
            }
            int amount;
            try {
                amount = Integer.parseInt(args[2]);
            } catch (NumberFormatException e) {
                player.sendMessage(MessageUtil.color("&cGeçersiz miktar!"));
                return true;
            }
            PlayerData td = plugin.getDataManager().getOrCreatePlayerData(target);
            // There is no balance check before removal here, unlike send; the result depends on
            // how removeBalance treats amounts larger than the balance.
            td.removeBalance(amount);
            player.sendMessage(MessageUtil.color("&a[Admin] &e" + target.getName() + " &aadlı oyuncudan &e" + MessageUtil.formatMoney(amount) + " Lira &asilindi."));
            return true;
        }

        // Reached for any unrecognised first argument. The help text lists only the player
        // subcommands, not the admin ones.
        player.sendMessage(MessageUtil.color(isEn ? "&7Commands: &a/money &7| &a/money send <player> <amount> &7| &a/money sell" : "&7Komutlar: &a/para &7| &a/para gonder <oyuncu> <miktar> &7| &a/para sat"));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Suggests subcommands only for the first argument. The admin entries appear only for
        // senders holding the admin permission.
        if (args.length == 1) {
            List<String> list = new ArrayList<>(Arrays.asList("gonder", "sat", "send", "sell"));
            if (sender.hasPermission("racconmoney.admin")) {
                list.add("admin_ekle");
                list.add("admin_sil");
            }
            // Keeps the entries starting with the lower-cased typed prefix. For example, "s" keeps
            // "sat", "send" and "sell".
            return list.stream().filter(s -> s.startsWith(args[0].toLowerCase())).toList();
        }
        // Returning null lets Bukkit fall back to its default suggestions, which are online player
        // names, for the target argument.
        return null;
    }
}
