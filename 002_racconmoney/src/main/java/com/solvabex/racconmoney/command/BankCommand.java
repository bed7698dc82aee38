/*
 * Handles the bank command, moving money between banknote items in the player's inventory and the
 * bank balance in their player data. The custom-item helper counts, takes and gives the banknotes,
 * and PlayerData changes the balance. Deposit moves all cash on hand or a capped amount into the
 * bank. Withdraw checks the balance, removes it and then hands out banknotes. No arguments, or an
 * unknown subcommand, opens the ATM GUI.
 */
package com.solvabex.racconmoney.command;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.PlayerData;
import com.solvabex.racconmoney.gui.AtmGui;
import com.solvabex.racconmoney.item.CustomItems;
import com.solvabex.racconmoney.util.MessageUtil;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class BankCommand implements CommandExecutor, TabCompleter {

    private final SolvabexMoneyPlugin plugin;

    public BankCommand(SolvabexMoneyPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Bu komut sadece oyuncular içindir.");
            return true;
        }

        PlayerData data = plugin.getDataManager().getOrCreatePlayerData(player);
        boolean isEn = "EN".equalsIgnoreCase(data.getLanguage());
        CustomItems ci = plugin.getCustomItems();

        if (args.length == 0) {
            AtmGui.open(plugin, player);
            return true;
        }

        String sub = args[0].toLowerCase();
        if (sub.equals("yatir") || sub.equals("deposit")) {
            // The banknote total is counted first, so a player with no banknotes gets an error
            // before any amount is parsed.
            int cashOnHand = ci.countCash(player);
            if (cashOnHand <= 0) {
                player.sendMessage(MessageUtil.color(isEn ? "&cNo banknotes found in your inventory!" : "&cEnvanterinizde yatırılacak Lira Banknotu bulunamadı!"));
                return true;
            }

            // Deposit defaults to all cash on hand. A numeric argument is capped at that total:
            // with 500 on hand, "800" deposits 500. A non-number also falls back to everything,
            // while "-5" gives -5 and is rejected below.
            int toDeposit = cashOnHand;
            if (args.length >= 2) {
                try {
                    int amt = Integer.parseInt(args[1]);
                    toDeposit = Math.min(cashOnHand, amt);
                } catch (NumberFormatException e) {
                    // Not a number: deposit all cash on hand
                }
            }

            if (toDeposit <= 0) {
                player.sendMessage(MessageUtil.color(isEn ? "&cInvalid amount!" : "&cGeçersiz miktar!"));
                return true;
            }

            // Only the amount actually taken from the inventory is credited, so the bank balance
            // grows by exactly what was removed.
            int taken = ci.takeCash(player, toDeposit);
            if (taken > 0) {
                data.addBalance(taken);
                player.sendMessage(MessageUtil.color(isEn ? "&a[Bank] Deposited &e" + MessageUtil.formatMoney(taken) + " Lira &ainto your bank account." : "&a[Banka] Banka hesabınıza &e" + MessageUtil.formatMoney(taken) + " Lira &ayatırıldı."));
            }
            return true;
        }

        if (sub.equals("cek") || sub.equals("withdraw")) {
            if (args.length < 2) {
                player.sendMessage(MessageUtil.color(isEn ? "&cUsage: /bank withdraw <amount>" : "&cKullanım: /banka cek <miktar>"));
                return true;
            }

            int amount;
            try {
                amount = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
                player.sendMessage(MessageUtil.color(isEn ? "&cInvalid amount!" : "&cGeçersiz miktar!"));
                return true;
            }

            if (amount <= 0) {
                player.sendMessage(MessageUtil.color(isEn ? "&cAmount must be greater than 0!" : "&cMiktar 0'dan büyük olmalıdır!"));
                return true;
            }

            // This check exists to show the current balance in the error message. The boolean from
            // removeBalance still decides whether the cash is handed out.
            if (data.getBalance() < amount) {
                player.sendMessage(MessageUtil.color(isEn ? "&cInsufficient bank balance! (Current: " + MessageUtil.formatMoney(data.getBalance()) + " Lira)" : "&cYetersiz banka bakiyesi! (Mevcut: " + MessageUtil.formatMoney(data.getBalance()) + " Lira)"));
                return true;
            }

            if (data.removeBalance(amount)) {
                // Banknotes are given only after the balance has been reduced, so a failed removal
                // never creates cash.
                ci.giveCash(player, amount);
                player.sendMessage(MessageUtil.color(isEn ? "&a[Bank] Withdrew &e" + MessageUtil.formatMoney(amount) + " Lira &afrom your account." : "&a[Banka] Banka hesabınızdan &e" + MessageUtil.formatMoney(amount) + " Lira &açekildi."));
            }
            return true;
        }

        // Default open ATM GUI
        AtmGui.open(plugin, player);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            return Arrays.asList("yatir", "cek", "deposit", "withdraw").stream()
                    .filter(s -> s.startsWith(args[0].toLowerCase()))
                    .toList();
        }
        // A null result hands completion of later arguments to Bukkit's default.
        return null;
    }
}
