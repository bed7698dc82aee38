/*
 * Once per in-game day, in a short window of the first loaded world's day cycle, charges a
 * percentage tax on bank balances above a threshold and adds tiered interest to debts, for every
 * stored player. The data manager's last-tax-day value stops the work from repeating within one
 * day, however often the task runs inside the window. Offline players are charged too, but only
 * online players get a message for each charge. saveAll is called once, after both passes.
 */
package com.solvabex.racconmoney.task;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.DataManager;
import com.solvabex.racconmoney.data.PlayerData;
import com.solvabex.racconmoney.util.MessageUtil;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class TaxAndInterestTask extends BukkitRunnable {

    private final SolvabexMoneyPlugin plugin;

    public TaxAndInterestTask(SolvabexMoneyPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        World overworld = Bukkit.getWorlds().get(0);
        if (overworld == null)
            return;

        DataManager dm = plugin.getDataManager();
        long fullTime = overworld.getFullTime();
        // getFullTime counts ticks without wrapping at 24000. For example, fullTime 49020 gives
        // day 2 and time 1020, which falls inside the window.
        long currentDay = fullTime / 24000L;
        long timeOfDay = fullTime % 24000L;

        // Runs once per in-game day, within day ticks 1000 to 1040
        if (timeOfDay >= 1000 && timeOfDay < 1040) {
            // If the stored day is ahead of the world, for example after the world time was set
            // back, nothing runs until currentDay passes it.
            if (currentDay <= dm.getLastTaxDay())
                return; // Already ran today

            // The day is recorded before any charge is made, so a later run in the same window
            // returns at the guard above.
            dm.setLastTaxDay(currentDay);

            // Tax Logic
            double taxRate = dm.getTaxRate();
            int minBalance = plugin.getConfig().getInt("economy.min-balance-for-tax", 1000);

            if (taxRate > 0) {
                for (PlayerData pd : dm.getAllPlayerData()) {
                    if (pd.getBalance() > minBalance) {
                        // The cast to int drops the fraction: a balance of 1039 at 2% gives 20.78,
                        // so the tax is 20. Only balances strictly above the threshold (default
                        // 1000) are taxed.
                        int tax = (int) (pd.getBalance() * (taxRate / 100.0));
                        if (tax > 0) {
                            pd.removeBalance(tax);

                            // Notify player if online
                            Player p = Bukkit.getPlayer(pd.getUuid());
                            if (p != null && p.isOnline()) {
                                MessageUtil.sendMessage(p, pd,
                                        "&c[Vergi] &7Devlet banka hesabınızdan &e%" + taxRate + " &7vergi kesti: &c-"
                                                + MessageUtil.formatMoney(tax) + " Lira",
                                        "&c[Tax] &7State deducted &e%" + taxRate + " &7tax: &c-"
                                                + MessageUtil.formatMoney(tax) + " Lira");
                            }
                        }
                    }
                }
            }

            // Loan Interest Logic
            double tier1 = plugin.getConfig().getDouble("economy.loan-interest-tier1", 2.0);
            double tier2 = plugin.getConfig().getDouble("economy.loan-interest-tier2", 5.0);

            for (PlayerData pd : dm.getAllPlayerData()) {
                int debt = pd.getDebt();
                if (debt > 0) {
                    double rate = 0;
                    // Debts up to 1000 get no interest. With the defaults, a debt of 3000 at the
                    // tier1 rate of 2% adds 60, and a debt of 6000 at the tier2 rate of 5% adds
                    // 300.
                    if (debt > 1000 && debt <= 5000)
                        rate = tier1;
                    else if (debt > 5000)
                        rate = tier2;

                    if (rate > 0) {
                        // As with the tax, the cast to int truncates, so a tiny rate on a small
                        // debt can round down to 0 and add nothing.
                        int interest = (int) (debt * (rate / 100.0));
                        if (interest > 0) {
                            pd.addDebt(interest);

                            // Notify player if online
                            Player p = Bukkit.getPlayer(pd.getUuid());
                            if (p != null && p.isOnline()) {
                                // pd.getDebt() is read after addDebt, so the message shows the new
                                // total, not the debt before interest.
                                MessageUtil.sendMessage(p, pd,
                                        "&c[Kredi] &7Kredi borcunuza &e%" + rate
                                                + " &7faiz işledi. Güncel borcunuz: &c"
                                                + MessageUtil.formatMoney(pd.getDebt()) + " Lira",
                                        "&c[Loan] &e%" + rate + " &7interest added to debt. Current debt: &c"
                                                + MessageUtil.formatMoney(pd.getDebt()) + " Lira");
                            }
                        }
                    }
                }
            }

            dm.saveAll(); // Persist changes
        }
    }
}
