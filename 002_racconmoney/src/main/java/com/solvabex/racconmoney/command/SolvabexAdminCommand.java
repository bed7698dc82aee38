/*
 * Lets a holder of racconmoney.admin give an online player one of seven custom items chosen by
 * key, and suggests the subcommand and item keys while the command is typed. onCommand checks in a
 * fixed order: permission, then argument shape, then the target player, then the item key, which
 * maps to a CustomItems factory. Each failure sends a colored message and still returns true, so
 * Bukkit never prints the command's usage line. ITEMS feeds both the invalid-item message and tab
 * completion.
 */
package com.solvabex.racconmoney.command;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.item.CustomItems;
import com.solvabex.racconmoney.util.MessageUtil;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Handles /solvabex give <oyuncu> <item>: racconmoney.admin holders hand one of the plugin's custom
 * items to an online player.
 */
public class SolvabexAdminCommand implements CommandExecutor, TabCompleter {

    /**
     * Keys must match the switch cases in onCommand, or tab completion offers keys the command
     * rejects.
     */
    private static final List<String> ITEMS = Arrays.asList(
            "banknote", "wallet", "credit_card", "atm", "shop_chest", "pos", "market_builder");

    private final SolvabexMoneyPlugin plugin;

    public SolvabexAdminCommand(SolvabexMoneyPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("racconmoney.admin")) {
            sender.sendMessage(MessageUtil.color("&cYetkiniz yok!"));
            return true;
        }

        // Arguments after the third are ignored, and the subcommand is matched without regard to
        // case, so "GIVE" works.
        if (args.length < 3 || !args[0].equalsIgnoreCase("give")) {
            sender.sendMessage(MessageUtil.color("&cKullanım: /solvabex give <oyuncu> <item>"));
            return true;
        }

        // Null when no online player matches the name, which ends the command with a message.
        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            sender.sendMessage(MessageUtil.color("&cOyuncu bulunamadı!"));
            return true;
        }

        CustomItems ci = plugin.getCustomItems();
        // Keys are lowercased first, so "ATM" works; banknote, atm, shop_chest and pos are created
        // as stacks of one, while wallet, credit_card and market_builder take no count. An unknown
        // key yields null.
        ItemStack item = switch (args[2].toLowerCase()) {
            case "banknote" -> ci.createBanknote(1);
            case "wallet" -> ci.createWallet();
            case "credit_card" -> ci.createCreditCard();
            case "atm" -> ci.createAtmBlockItem(1);
            case "shop_chest" -> ci.createShopChestItem(1);
            case "pos" -> ci.createPosMachineItem(1);
            case "market_builder" -> ci.createMarketBuilderItem();
            default -> null;
        };
        if (item == null) {
            sender.sendMessage(MessageUtil.color("&cGeçersiz item! &7(" + String.join(", ", ITEMS) + ")"));
            return true;
        }

        // Whatever does not fit is dropped at the target's feet, as the other item hand-outs do.
        if (!target.getInventory().addItem(item).isEmpty()) {
            target.getWorld().dropItemNaturally(target.getLocation(), item);
        }
        // The key is echoed in lower case, so "/solvabex give Bob ATM" reports atm.
        sender.sendMessage(MessageUtil.color("&a" + target.getName() + " oyuncusuna &e" + args[2].toLowerCase() + " &averildi."));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) return List.of("give");
        if (args.length == 3) {
            // Only the typed text is lowercased, so "Cr" still suggests credit_card.
            return ITEMS.stream().filter(s -> s.startsWith(args[2].toLowerCase())).toList();
        }
        // The player argument gets Bukkit's default suggestions (online player names).
        return null;
    }
}
