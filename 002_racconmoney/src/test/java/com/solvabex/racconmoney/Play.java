package com.solvabex.racconmoney;

import java.util.List;

import org.bukkit.inventory.Inventory;

import standin.bukkit.StandInItemMeta;
import standin.bukkit.StandInPlayer;
import standin.bukkit.StandInServer;

/** What the tests of the plugin's GUIs and placed blocks do as a user and read back. */
final class Play {
    private Play() {
    }

    /** An op hands the player one of the plugin's items (/solvabex give). */
    static void give(StandInServer server, StandInPlayer player, String item) {
        server.dispatch(server.console(), "solvabex give " + player.getName() + " " + item);
    }

    /** The player applies for a MARKET licence and an op approves it. */
    static void marketLicence(StandInServer server, StandInPlayer player) {
        server.dispatch(player, "lisans basvur market");
        server.dispatch(server.console(), "lisans onayla " + player.getName() + " market");
    }

    static int bank(StandInServer server, StandInPlayer player) {
        return ((SolvabexMoneyPlugin) server.plugin()).getDataManager().getPlayerData(player.getName()).getBalance();
    }

    /** Whether a message sent to the player reads the text once its colour codes are left out. */
    static boolean saw(StandInPlayer player, String text) {
        return player.messages().stream().anyMatch(m -> plain(m).contains(text));
    }

    /** The name and lore of a slot of the open view's top inventory, without colour codes. */
    static String slot(StandInPlayer player, int slot) {
        Inventory top = player.topInventory();
        StandInItemMeta meta = (StandInItemMeta) top.getItem(slot).getItemMeta();
        List<String> lore = meta.hasLore() ? meta.getLore() : List.of();
        return plain(meta.getDisplayName() + "\n" + String.join("\n", lore));
    }

    static String plain(String s) {
        return s.replaceAll("§.", "");
    }
}
