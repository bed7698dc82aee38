/*
 * Static chat helpers that translate '&' color codes, format amounts, and pick a message variant
 * by the player's language setting before sending it.
 */
package com.solvabex.racconmoney.util;

import com.solvabex.racconmoney.data.PlayerData;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class MessageUtil {
    public static String color(String msg) {
        if (msg == null) return "";
        return ChatColor.translateAlternateColorCodes('&', msg);
    }

    public static String formatMoney(int amount) {
        // The %,d pattern groups digits with the default locale's separator, e.g. 1234567 becomes
        // 1,234,567 in an English locale.
        return String.format("%,d", amount);
    }

    public static void sendMessage(CommandSender sender, PlayerData data, String trMsg, String enMsg) {
        // Only "EN" in any case selects enMsg; null data or any other language falls back to
        // trMsg.
        boolean isEn = data != null && "EN".equalsIgnoreCase(data.getLanguage());
        String msg = isEn ? enMsg : trMsg;
        sender.sendMessage(color(msg));
    }

    public static void sendColored(CommandSender sender, String msg) {
        sender.sendMessage(color(msg));
    }
}
