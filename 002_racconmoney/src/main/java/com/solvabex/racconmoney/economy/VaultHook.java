/*
 * Registers an Economy service with Bukkit's services manager that forwards balance checks,
 * withdrawals and deposits to the plugin's economy. When Vault is not loaded it only logs a line
 * and returns. Provider keeps only the plugin and calls plugin.getEconomy() on each request, so it
 * always uses whatever economy the plugin returns at that moment.
 */
package com.solvabex.racconmoney.economy;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.ServicePriority;

/**
 * Offers the plugin's SolvabexEconomy to other plugins as Vault's economy provider, when a plugin
 * named Vault is loaded. Vault works in doubles; the balances here are whole Lira, so amounts are
 * cut to int.
 */
public class VaultHook {

    public static void register(SolvabexMoneyPlugin plugin) {
        if (Bukkit.getPluginManager().getPlugin("Vault") == null) {
            plugin.getLogger().info("Vault not found; the economy is not offered to other plugins.");
            return;
        }
        // Normal priority: a provider registered at a higher priority is the one other plugins
        // receive.
        plugin.getServer().getServicesManager().register(Economy.class, new Provider(plugin), plugin, ServicePriority.Normal);
        plugin.getLogger().info("Hooked into Vault as the economy provider.");
    }

    private static class Provider implements Economy {
        private final SolvabexMoneyPlugin plugin;

        Provider(SolvabexMoneyPlugin plugin) {
            this.plugin = plugin;
        }

        @Override
        public boolean isEnabled() { return plugin.isEnabled(); }

        @Override
        public String getName() { return plugin.getName(); }

        @Override
        public double getBalance(OfflinePlayer player) {
            return plugin.getEconomy().getBalance(player);
        }

        @Override
        public boolean has(OfflinePlayer player, double amount) {
            // The cast truncates toward zero, so has(player, 9.99) checks for 9 Lira.
            return plugin.getEconomy().has(player, (int) amount);
        }

        @Override
        public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
            // 12.7 withdraws 12, but the response still reports 12.7 as the amount; the balance is
            // read after the attempt, so it shows the result on success or failure.
            boolean ok = plugin.getEconomy().withdraw(player, (int) amount);
            return new EconomyResponse(amount, getBalance(player),
                    ok ? EconomyResponse.ResponseType.SUCCESS : EconomyResponse.ResponseType.FAILURE,
                    ok ? null : "Insufficient funds");
        }

        @Override
        public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
            // Truncation applies here too, so a deposit of 0.5 is passed on as 0; a false result
            // from deposit becomes a FAILURE response.
            boolean ok = plugin.getEconomy().deposit(player, (int) amount);
            return new EconomyResponse(amount, getBalance(player),
                    ok ? EconomyResponse.ResponseType.SUCCESS : EconomyResponse.ResponseType.FAILURE,
                    ok ? null : "Nothing was deposited");
        }
    }
}
