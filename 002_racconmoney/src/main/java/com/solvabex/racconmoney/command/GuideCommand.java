/*
 * Hands the player who runs the command a written guide book, either the admin guide or the
 * regular trading guide, chosen by the alias typed. The player's stored language picks English
 * only when it equals EN ignoring case. Any other value gets the Turkish text. The book goes into
 * the inventory, or is dropped at the player's feet if it does not fit, and a confirmation follows
 * in the same language.
 */
package com.solvabex.racconmoney.command;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.PlayerData;
import com.solvabex.racconmoney.util.GuideBookUtil;
import com.solvabex.racconmoney.util.MessageUtil;

import java.util.HashMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GuideCommand implements CommandExecutor {

    private final SolvabexMoneyPlugin plugin;

    public GuideCommand(SolvabexMoneyPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Senders that are not players are turned away because the book needs a player's inventory
        // and location.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Bu komut sadece oyuncular içindir.");
            return true;
        }

        Player player = (Player) sender;
        PlayerData data = plugin.getDataManager().getOrCreatePlayerData(player);
        boolean isEn = "EN".equalsIgnoreCase(data.getLanguage());

        // One executor serves several labels, so the admin branch is chosen by the alias typed and
        // not by any argument.
        boolean isAdminCmd = label.equalsIgnoreCase("adminrehber") || label.equalsIgnoreCase("adminguide");
        
        if (isAdminCmd) {
            if (!player.hasPermission("racconmoney.admin")) {
                player.sendMessage(MessageUtil.color("&cYetkiniz yok!"));
                return true;
            }
            
            // Give Admin Guide
            ItemStack adminBook = GuideBookUtil.createAdminGuideBook(!isEn);
            // addItem returns the stacks it could not place. Only one book is added, so a
            // non-empty map means the book was not stored, and the whole book is dropped instead.
            HashMap<Integer, ItemStack> leftovers = player.getInventory().addItem(adminBook);
            if (!leftovers.isEmpty()) {
                player.getWorld().dropItemNaturally(player.getLocation(), adminBook);
            }
            player.sendMessage(MessageUtil.color(isEn ? "&a[Solvabex Money] Admin Guide has been added to your inventory." : "&a[Solvabex Money] Admin Yönetim Rehberi envanterinize eklendi."));
            return true;
        }

        // Give Regular User Guide
        ItemStack book = isEn ? GuideBookUtil.createGuideBookEN(player) : GuideBookUtil.createGuideBookTR(player);
        HashMap<Integer, ItemStack> leftovers = player.getInventory().addItem(book);
        if (!leftovers.isEmpty()) {
            player.getWorld().dropItemNaturally(player.getLocation(), book);
        }
        player.sendMessage(MessageUtil.color(isEn ? "&a[Solvabex Money] Trading Guide has been added to your inventory." : "&a[Solvabex Money] Ticaret Rehberi envanterinize eklendi."));

        return true;
    }
}
