// Stand-in of Vault's economy API (net.milkbowl.vault.economy.Economy): plain, written from racconmoney's callers.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/** An economy that one plugin provides through the services manager and others use. */
public interface Economy {
    boolean isEnabled();

    String getName();

    double getBalance(OfflinePlayer player);

    boolean has(OfflinePlayer player, double amount);

    EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);

    EconomyResponse depositPlayer(OfflinePlayer player, double amount);
}
