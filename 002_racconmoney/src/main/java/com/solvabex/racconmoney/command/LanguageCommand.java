/*
 * Stores the player's chosen display language as TR or EN, which the other commands read to pick
 * their message text. On a choice made while guideGiven is unset, it also gives a guide book in
 * that language. Both branches share the guideGiven flag on the player data, so once it is set
 * neither branch gives another book, even after the language is switched.
 */
package com.solvabex.racconmoney.command;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.PlayerData;
import com.solvabex.racconmoney.util.GuideBookUtil;
import com.solvabex.racconmoney.util.MessageUtil;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class LanguageCommand implements CommandExecutor, TabCompleter {

    private final SolvabexMoneyPlugin plugin;

    public LanguageCommand(SolvabexMoneyPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("Bu komut sadece oyuncular içindir.");
            return true;
        }

        Player player = (Player) sender;
        // With no argument nothing is stored, and the prompt shows both choices in both languages
        // because the preference may not be known yet.
        if (args.length == 0) {
            player.sendMessage(MessageUtil.color("&7Dil seçin / Select language: &a/dil 1 &7(Türkçe) | &b/dil 2 &7(English)"));
            return true;
        }

        // Lower-cased so TR, Tr and tr all match. The player data is fetched, and created if
        // absent, only once an argument is present.
        String choice = args[0].toLowerCase();
        PlayerData data = plugin.getDataManager().getOrCreatePlayerData(player);

        if (choice.equals("1") || choice.equals("tr") || choice.equals("turkce")) {
            data.setLanguage("TR");
            player.sendMessage(MessageUtil.color("&a[Solvabex Money] &fDil Türkçe olarak ayarlandı!"));
            player.sendMessage(MessageUtil.color("&7Komutlar: &a/para &7| &a/banka &7| &a/meslek &7| &a/rehber &7| &a/pazar &7| &a/arsa"));
            
            // Give guide if they haven't gotten one
            if (!data.isGuideGiven()) {
                ItemStack book = GuideBookUtil.createGuideBookTR(player);
                // The book is a single item, so a non-empty leftover map means it did not fit and
                // is dropped at the player's location instead.
                java.util.HashMap<Integer, ItemStack> leftover = player.getInventory().addItem(book);
                if (!leftover.isEmpty()) {
                    player.getWorld().dropItemNaturally(player.getLocation(), book);
                }
                // Set even when the book was dropped rather than stored, so it is not given again.
                data.setGuideGiven(true);
            }
            return true;
        } else if (choice.equals("2") || choice.equals("en") || choice.equals("english")) {
            data.setLanguage("EN");
            player.sendMessage(MessageUtil.color("&a[Solvabex Money] &fLanguage set to English!"));
            player.sendMessage(MessageUtil.color("&7Commands: &a/money &7| &a/bank &7| &a/job &7| &a/guide &7| &a/auction &7| &a/estate"));

            // Give guide if they haven't gotten one
            if (!data.isGuideGiven()) {
                ItemStack book = GuideBookUtil.createGuideBookEN(player);
                java.util.HashMap<Integer, ItemStack> leftover = player.getInventory().addItem(book);
                if (!leftover.isEmpty()) {
                    player.getWorld().dropItemNaturally(player.getLocation(), book);
                }
                data.setGuideGiven(true);
            }
            return true;
        } else {
            // Any other choice leaves the stored language unchanged.
            player.sendMessage(MessageUtil.color("&cGeçersiz seçim! / Invalid choice! &a1 &7(TR) | &b2 &7(EN)"));
            return true;
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            // Only the short forms are suggested, though turkce and english are still accepted
            // when typed in full.
            return Arrays.asList("1", "2", "tr", "en").stream()
                    .filter(s -> s.startsWith(args[0].toLowerCase())).toList();
        }
        return null;
    }
}
