/*
 * Reads and changes integer bank balances through the plugin's data manager, keyed by player UUID.
 * Each OfflinePlayer overload forwards the player's unique id to the UUID version, so all rules
 * live in the UUID methods. Every operation first looks up the PlayerData record. When there is no
 * record, reads give a balance of zero and changes do nothing.
 */
package com.solvabex.racconmoney.economy;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.PlayerData;

import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class SolvabexEconomy {
    private final SolvabexMoneyPlugin plugin;

    public SolvabexEconomy(SolvabexMoneyPlugin plugin) {
        this.plugin = plugin;
    }

    public int getBalance(UUID uuid) {
        PlayerData data = plugin.getDataManager().getPlayerData(uuid);
        return data != null ? data.getBalance() : 0;
    }

    public int getBalance(OfflinePlayer player) {
        return getBalance(player.getUniqueId());
    }

    public boolean has(UUID uuid, int amount) {
        // Uses >=, so a zero or negative amount is always true, even with no record (0 >= 0).
        // Example: a balance of 50 and an amount of 50 gives true.
        return getBalance(uuid) >= amount;
    }

    public boolean has(OfflinePlayer player, int amount) {
        return has(player.getUniqueId(), amount);
    }

    /**
     * Returns false when nothing was credited: an amount of zero or less, or no record.
     */
    public boolean deposit(UUID uuid, int amount) {
        if (amount <= 0) return false;
        PlayerData data = plugin.getDataManager().getPlayerData(uuid);
        if (data != null) {
            data.addBalance(amount);
            return true;
        }
        return false;
    }

    public boolean deposit(OfflinePlayer player, int amount) {
        return deposit(player.getUniqueId(), amount);
    }

    public boolean withdraw(UUID uuid, int amount) {
        // A zero or negative amount reports success even though nothing is removed. This is the
        // opposite of deposit, which returns false for the same input.
        if (amount <= 0) return true; // Ignore non-positives
        PlayerData data = plugin.getDataManager().getPlayerData(uuid);
        if (data != null) {
            // The success flag is whatever removeBalance reports. This method does no balance
            // check of its own before calling it.
            return data.removeBalance(amount);
        }
        return false;
    }

    public boolean withdraw(OfflinePlayer player, int amount) {
        return withdraw(player.getUniqueId(), amount);
    }

    public void setBalance(UUID uuid, int amount) {
        PlayerData data = plugin.getDataManager().getPlayerData(uuid);
        if (data != null) {
            // The amount is passed on with no range check. When there is no record, the call does
            // nothing and gives no signal.
            data.setBalance(amount);
        }
    }

    public void setBalance(OfflinePlayer player, int amount) {
        setBalance(player.getUniqueId(), amount);
    }
}
