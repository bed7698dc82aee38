/*
 * Shows and changes the daily tax rate kept by the plugin's data manager. Any sender, including
 * the console, can view the rate with no argument or with "bilgi" or "info". Changing it with
 * "ayarla" or "set" needs the admin permission and a number from 0 to 100. After a valid change
 * the data manager saves everything at once. All replies are Turkish, and every path returns true.
 */
package com.solvabex.racconmoney.command;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.util.MessageUtil;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class TaxCommand implements CommandExecutor, TabCompleter {

    private final SolvabexMoneyPlugin plugin;

    public TaxCommand(SolvabexMoneyPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no arguments at all this branch is taken, so args[0] is never read when the array
        // is empty.
        if (args.length == 0 || args[0].equalsIgnoreCase("bilgi") || args[0].equalsIgnoreCase("info")) {
            // Vergi oranını göster
            double rate = plugin.getDataManager().getTaxRate();
            // Shows the raw double after a percent sign, so a rate of 5 appears as %5.0.
            sender.sendMessage(MessageUtil.color("&aMevcut Günlük Vergi Oranı: &e%" + rate));
            return true;
        }

        if (args[0].equalsIgnoreCase("ayarla") || args[0].equalsIgnoreCase("set")) {
            if (!sender.hasPermission("racconmoney.admin")) {
                sender.sendMessage(MessageUtil.color("&cYetkiniz yok!"));
                return true;
            }

            if (args.length < 2) {
                sender.sendMessage(MessageUtil.color("&cKullanım: /vergi ayarla <yüzde>"));
                return true;
            }

            try {
                double rate = Double.parseDouble(args[1]);
                // Both ends are allowed, so 0 and 100 pass while 100.5 or -1 are refused before
                // anything is stored.
                if (rate < 0 || rate > 100) {
                    sender.sendMessage(MessageUtil.color("&cOran 0 ile 100 arasında olmalıdır!"));
                    return true;
                }

                plugin.getDataManager().setTaxRate(rate);
                // Saves right after the change, so the new rate is kept without waiting for
                // another save.
                plugin.getDataManager().saveAll();
                sender.sendMessage(MessageUtil.color("&aVergi oranı başarıyla &e%" + rate + " &aolarak ayarlandı!"));
            } catch (NumberFormatException e) {
                // Catches text that Double.parseDouble cannot read, such as "abc"; the rate stays
                // as it was.
                sender.sendMessage(MessageUtil.color("&cGeçersiz oran!"));
            }
            return true;
        }

        sender.sendMessage(MessageUtil.color("&7Kullanım: /vergi bilgi &7veya &6/vergi ayarla <yüzde>"));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            // Offers both the Turkish and the English subcommand names to every sender, filtered
            // by the lower-cased typed prefix; after the first argument null gives Bukkit's
            // default suggestions.
            return Arrays.asList("bilgi", "ayarla", "info", "set").stream()
                    .filter(s -> s.startsWith(args[0].toLowerCase()))
                    .toList();
        }
        return null;
    }
}
