/*
 * Greets joining players according to flags stored in their PlayerData. A player who has not
 * chosen a language sees only a bilingual prompt to run /dil 1 or /dil 2. Once a language is
 * chosen, later joins give the trading guide book, and the admin guide to players with the admin
 * permission, each one time only, as the flags are set after handing them out.
 */
package com.solvabex.racconmoney.listener;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.PlayerData;
import com.solvabex.racconmoney.util.GuideBookUtil;
import com.solvabex.racconmoney.util.MessageUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerListener implements Listener {

    private final SolvabexMoneyPlugin plugin;

    public PlayerListener(SolvabexMoneyPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        PlayerData data = plugin.getDataManager().getOrCreatePlayerData(player);

        // İlk defa giriyorsa dil seçtir
        if (!data.isLanguageSelected()) {
            player.sendMessage("");
            player.sendMessage(MessageUtil.color("&8&m------------------------------"));
            player.sendMessage(MessageUtil.color("&e[SolvabexMoney] &fDilinizi seçin: &a[1] Türkçe &7| &b[2] English"));
            player.sendMessage(MessageUtil.color("&e[SolvabexMoney] &fSelect your language: &a[1] Türkçe &7| &b[2] English"));
            player.sendMessage(MessageUtil.color("&7&o(Seçmek için / To select: &a/dil 1 &7veya/or &b/dil 2&7&o)"));
            player.sendMessage(MessageUtil.color("&8&m------------------------------"));
            player.sendMessage("");
        } else {
            // Eğer daha önce rehber alınmadıysa veririz
            if (!data.isGuideGiven()) {
                // Only a language of "EN", in any letter case, gives the English book. Any other
                // value, including null, gives the Turkish one.
                ItemStack book = "EN".equalsIgnoreCase(data.getLanguage()) ? GuideBookUtil.createGuideBookEN(player) : GuideBookUtil.createGuideBookTR(player);
                // addItem returns the items that did not fit. A non-empty result means the
                // inventory was full, so the book is dropped at the player's feet.
                if (!player.getInventory().addItem(book).isEmpty()) {
                    player.getWorld().dropItemNaturally(player.getLocation(), book);
                }
                // The flag is set whether the book went into the inventory or onto the ground, so
                // the guide is not handed out again.
                data.setGuideGiven(true);
                MessageUtil.sendMessage(player, data,
                    "&a[Solvabex Money] &fTicaret Rehberi envanterinize eklendi!",
                    "&a[Solvabex Money] &fTrading Guide added to your inventory!");
            }

            // Admin ise Admin rehberleri dağıt
            if (player.hasPermission("racconmoney.admin") && !data.isAdminGuideGiven()) {
                // The boolean is true only when the language is "TR". This is the reverse of the
                // test above, so a language that is neither "TR" nor "EN" gets the Turkish guide
                // but passes false here.
                ItemStack adminBook = GuideBookUtil.createAdminGuideBook("TR".equalsIgnoreCase(data.getLanguage()));
                if (!player.getInventory().addItem(adminBook).isEmpty()) {
                    player.getWorld().dropItemNaturally(player.getLocation(), adminBook);
                }
                data.setAdminGuideGiven(true);
                MessageUtil.sendMessage(player, data,
                    "&a[Solvabex Money] &fAdmin Yönetim Rehberi envanterinize eklendi!",
                    "&a[Solvabex Money] &fAdmin Guide added to your inventory!");
            }
        }
    }
}
