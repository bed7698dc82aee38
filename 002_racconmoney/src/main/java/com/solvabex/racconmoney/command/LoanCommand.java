/*
 * Lets a player view, take and repay a loan, with debt and balance both held on the player's
 * PlayerData. With no arguments, or with the info alias, it shows the current debt and a daily
 * rate picked from configured tiers. Taking a loan raises debt and balance by the same amount, up
 * to economy.max-loan. Paying lowers both, capped at the current debt and checked against the
 * balance. Console senders are refused before any data lookup, and the stored language picks the
 * text.
 */
package com.solvabex.racconmoney.command;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.PlayerData;
import com.solvabex.racconmoney.util.MessageUtil;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class LoanCommand implements CommandExecutor, TabCompleter {

    private final SolvabexMoneyPlugin plugin;

    public LoanCommand(SolvabexMoneyPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Bu komut sadece oyuncular içindir.");
            return true;
        }

        Player player = (Player) sender;
        PlayerData data = plugin.getDataManager().getOrCreatePlayerData(player);
        boolean isEn = "EN".equalsIgnoreCase(data.getLanguage());

        // Both an empty argument list and the info aliases show the summary.
        if (args.length == 0 || args[0].equalsIgnoreCase("bilgi") || args[0].equalsIgnoreCase("info")) {
            int debt = data.getDebt();
            // Tiers: a debt of 1000 or less shows 0.0, 1001 to 5000 shows tier1 (default 2.0), and
            // above 5000 shows tier2 (default 5.0). Example: a debt of 5000 gets tier1, and 5001
            // gets tier2. The rate is only displayed here.
            double rate = 0.0;
            if (debt > 1000 && debt <= 5000) {
                rate = plugin.getConfig().getDouble("economy.loan-interest-tier1", 2.0);
            } else if (debt > 5000) {
                rate = plugin.getConfig().getDouble("economy.loan-interest-tier2", 5.0);
            }

            player.sendMessage("");
            player.sendMessage(MessageUtil.color("&8&m------------------------------"));
            player.sendMessage(MessageUtil.color(isEn ? "&a[Loan Information]" : "&a[Kredi & Borç Bilgisi]"));
            player.sendMessage(MessageUtil.color(isEn ? "&7Current Debt: &c" + MessageUtil.formatMoney(debt) + " Lira" : "&7Mevcut Borcunuz: &c" + MessageUtil.formatMoney(debt) + " Lira"));
            // The double is appended after "%", so the default tier1 prints as "%2.0".
            player.sendMessage(MessageUtil.color(isEn ? "&7Daily Interest Rate: &e%" + rate : "&7Uygulanan Günlük Faiz: &e%" + rate));
            player.sendMessage(MessageUtil.color(isEn ? "&7Commands: &a/loan take <amount> &7| &a/loan pay <amount>" : "&7Komutlar: &a/kredi cek <miktar> &7| &a/kredi ode <miktar>"));
            player.sendMessage(MessageUtil.color("&8&m------------------------------"));
            player.sendMessage("");
            return true;
        }

        String sub = args[0].toLowerCase();
        // Read on every subcommand call but used only by take; it defaults to 50000 when unset.
        int maxLoan = plugin.getConfig().getInt("economy.max-loan", 50000);

        if (sub.equals("cek") || sub.equals("take")) {
            if (args.length < 2) {
                player.sendMessage(MessageUtil.color(isEn ? "&cUsage: /loan take <amount>" : "&cKullanım: /kredi cek <miktar>"));
                return true;
            }
            int amount;
            try {
                // parseInt rejects decimals and values outside int range, and both are reported as
                // an invalid amount.
                amount = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
                player.sendMessage(MessageUtil.color(isEn ? "&cInvalid amount!" : "&cGeçersiz miktar!"));
                return true;
            }

            // Zero and negative amounts are refused, so take cannot be used to lower the debt.
            if (amount <= 0) {
                player.sendMessage(MessageUtil.color(isEn ? "&cAmount must be greater than 0!" : "&cMiktar 0'dan büyük olmalıdır!"));
                return true;
            }

            // The long cast keeps debt plus amount from overflowing int. Example: a debt of 45000
            // plus 6000 is 51000, which exceeds 50000 and is rejected; exactly reaching the limit
            // is allowed.
            if ((long) data.getDebt() + amount > maxLoan) {
                player.sendMessage(MessageUtil.color(isEn
                        ? "&cCannot exceed maximum loan limit (" + MessageUtil.formatMoney(maxLoan) + " Lira)!"
                        : "&cMaksimum kredi limitini (" + MessageUtil.formatMoney(maxLoan) + " Lira) aşamazsınız!"));
                return true;
            }

            // Debt and balance rise together by the same amount.
            data.addDebt(amount);
            data.addBalance(amount);
            player.sendMessage(MessageUtil.color(isEn
                    ? "&a[Bank] &7Deposited &e" + MessageUtil.formatMoney(amount) + " Lira &7loan into your bank account."
                    : "&a[Banka] &7Hesabınıza &e" + MessageUtil.formatMoney(amount) + " Lira &7kredi yatırıldı."));

        } else if (sub.equals("ode") || sub.equals("pay")) {
            if (args.length < 2) {
                player.sendMessage(MessageUtil.color(isEn ? "&cUsage: /loan pay <amount>" : "&cKullanım: /kredi ode <miktar>"));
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

            // Stopping here with no debt keeps the cap below from shrinking the amount to zero or
            // less.
            if (data.getDebt() <= 0) {
                player.sendMessage(MessageUtil.color(isEn ? "&cYou do not have any debt to pay!" : "&cZaten hiç borcunuz bulunmuyor!"));
                return true;
            }

            // An overpayment is cut to the debt. Example: with a debt of 300, paying 1000 charges
            // 300.
            if (amount > data.getDebt()) {
                amount = data.getDebt();
            }

            // The balance is compared with the capped amount. Example: a balance of 400 and a debt
            // of 300 lets "pay 1000" succeed.
            if (data.getBalance() < amount) {
                player.sendMessage(MessageUtil.color(isEn ? "&cInsufficient bank balance to repay loan!" : "&cBanka hesabınızda borç ödemek için yeterli bakiye yok!"));
                return true;
            }

            // Both changes happen only after every check passes, so a refused payment leaves both
            // values untouched.
            data.removeBalance(amount);
            data.removeDebt(amount);
            player.sendMessage(MessageUtil.color(isEn
                    ? "&a[Bank] &7Paid &e" + MessageUtil.formatMoney(amount) + " Lira &7towards your debt. Remaining debt: &c" + MessageUtil.formatMoney(data.getDebt()) + " Lira"
                    : "&a[Banka] &7Borcunuzun &e" + MessageUtil.formatMoney(amount) + " Lirası &7ödendi! Kalan borcunuz: &c" + MessageUtil.formatMoney(data.getDebt()) + " Lira"));
        }
        // Unknown subcommands fall through without a message; returning true stops Bukkit from
        // printing the command's usage text.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Only the first argument is completed, matching lowercased input against all six aliases;
        // null elsewhere leaves the default completion in place.
        if (args.length == 1) {
            return Arrays.asList("bilgi", "cek", "ode", "info", "take", "pay").stream()
                    .filter(s -> s.startsWith(args[0].toLowerCase())).toList();
        }
        return null;
    }
}
