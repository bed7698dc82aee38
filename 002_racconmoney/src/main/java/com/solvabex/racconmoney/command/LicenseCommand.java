/*
 * Runs the license command for players and admins. Players apply for a market, bank or exchange
 * license and view their own entries. Senders with racconmoney.admin list pending applications and
 * approve, reject or revoke them. Each subcommand has a Turkish and an English alias. The stored
 * language picks the text of the help and player messages, while admin messages are Turkish only.
 * Argument text becomes a license type through parseType, and every change goes through the
 * plugin's data manager, whose boolean result decides which message is sent. Approving a market
 * license for an online target also hands out a builder item and POS items.
 */
package com.solvabex.racconmoney.command;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.LicenseEntry;
import com.solvabex.racconmoney.data.PlayerData;
import com.solvabex.racconmoney.util.MessageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class LicenseCommand implements CommandExecutor, TabCompleter {

    private final SolvabexMoneyPlugin plugin;

    public LicenseCommand(SolvabexMoneyPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Maps both the Turkish and English type words to LicenseType, ignoring case; null or any
     * other word gives null, which each caller treats as an invalid type. Example: "Bank"
     * lowercases to "bank" and yields BANKA.
     */
    private LicenseEntry.LicenseType parseType(String input) {
        if (input == null) return null;
        String lower = input.toLowerCase();
        if (lower.equals("market")) return LicenseEntry.LicenseType.MARKET;
        if (lower.equals("banka") || lower.equals("bank")) return LicenseEntry.LicenseType.BANKA;
        if (lower.equals("dovizci") || lower.equals("exchange")) return LicenseEntry.LicenseType.DOVIZCI;
        return null;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A console sender gets a null player and null data, so isEn is false and it sees the
        // Turkish help; apply and info then end silently for it.
        Player player = sender instanceof Player ? (Player) sender : null;
        // Player data is fetched or created for every player call, even a bare help request, only
        // to read the language.
        PlayerData data = player != null ? plugin.getDataManager().getOrCreatePlayerData(player) : null;
        boolean isEn = data != null && "EN".equalsIgnoreCase(data.getLanguage());

        if (args.length == 0) {
            sender.sendMessage("");
            sender.sendMessage(MessageUtil.color("&8&m------------------------------"));
            sender.sendMessage(MessageUtil.color(isEn ? "&a[License System]" : "&a[Lisans Sistemi]"));
            sender.sendMessage(MessageUtil.color(isEn ? "&a/license apply <market|bank|exchange>" : "&a/lisans basvur <market|banka|dovizci>"));
            sender.sendMessage(MessageUtil.color(isEn ? "&a/license info" : "&a/lisans bilgi"));
            // Admin usage lines are shown only to senders who can run those subcommands.
            if (sender.hasPermission("racconmoney.admin")) {
                sender.sendMessage(MessageUtil.color(isEn ? "&6/license list" : "&6/lisans listele"));
                sender.sendMessage(MessageUtil.color(isEn ? "&6/license approve <player> <type>" : "&6/lisans onayla <oyuncu> <tur>"));
                sender.sendMessage(MessageUtil.color(isEn ? "&6/license reject <player> <type>" : "&6/lisans reddet <oyuncu> <tur>"));
                sender.sendMessage(MessageUtil.color(isEn ? "&6/license revoke <player> <type>" : "&6/lisans iptal <oyuncu> <tur>"));
            }
            sender.sendMessage(MessageUtil.color("&8&m------------------------------"));
            sender.sendMessage("");
            return true;
        }

        // Lowercasing here lets every alias match in any case.
        String sub = args[0].toLowerCase();

        if (sub.equals("basvur") || sub.equals("apply")) {
            // Applying needs a player name, so a console sender gets true with no message.
            if (player == null) return true;
            if (args.length < 2) {
                player.sendMessage(MessageUtil.color(isEn ? "&cUsage: /license apply <market|bank|exchange>" : "&cKullanım: /lisans basvur <market|banka|dovizci>"));
                return true;
            }
            LicenseEntry.LicenseType type = parseType(args[1]);
            if (type == null) {
                player.sendMessage(MessageUtil.color(isEn ? "&cInvalid license type!" : "&cGeçersiz lisans türü!"));
                return true;
            }

            // The application is keyed by the player's current name; a false result is reported as
            // an existing license or a pending application.
            if (plugin.getDataManager().applyLicense(player.getName(), type)) {
                player.sendMessage(MessageUtil.color(isEn
                        ? "&a[License] Successfully applied for " + type.name() + " license. Pending admin approval."
                        : "&a[Lisans] Başarıyla " + type.name() + " lisansına başvurdunuz. Yönetici onayı bekleniyor."));
            } else {
                player.sendMessage(MessageUtil.color(isEn
                        ? "&c[License] You already hold this license or have an application pending."
                        : "&c[Lisans] Zaten bu lisansa sahipsiniz veya bekleyen bir başvurunuz var."));
            }
            return true;

        } else if (sub.equals("bilgi") || sub.equals("info")) {
            if (player == null) return true;
            player.sendMessage("");
            player.sendMessage(MessageUtil.color("&8&m------------------------------"));
            player.sendMessage(MessageUtil.color(isEn ? "&aYour Licenses:" : "&aLisanslarınız:"));
            boolean found = false;
            // Every stored entry is scanned, and the name match ignores case, so entries saved
            // with different capitalisation still appear.
            for (LicenseEntry entry : plugin.getDataManager().getLicenses()) {
                if (entry.getPlayerName().equalsIgnoreCase(player.getName())) {
                    found = true;
                    // APPROVED and PENDING get their own labels and any other status is shown as
                    // rejected; these labels are Turkish even for English players.
                    String statusColor = (entry.getStatus() == LicenseEntry.LicenseStatus.APPROVED) ? "&aOnaylandı" : (entry.getStatus() == LicenseEntry.LicenseStatus.PENDING) ? "&eBekliyor" : "&cReddedildi";
                    player.sendMessage(MessageUtil.color("&7- &f" + entry.getType().name() + " &7[&r" + statusColor + "&7]"));
                }
            }
            if (!found) {
                player.sendMessage(MessageUtil.color(isEn ? "&7No licenses found." : "&7Henüz bir lisans başvurunuz yok."));
            }
            player.sendMessage(MessageUtil.color("&8&m------------------------------"));
            player.sendMessage("");
            return true;

        } else if (sub.equals("listele") || sub.equals("list")) {
            if (!sender.hasPermission("racconmoney.admin")) {
                sender.sendMessage(MessageUtil.color("&cYetkiniz yok!"));
                return true;
            }
            // Unlike the player subcommands, this and the other admin outputs ignore isEn.
            sender.sendMessage(MessageUtil.color("&6=== Bekleyen Lisans Başvuruları ==="));
            int count = 0;
            for (LicenseEntry entry : plugin.getDataManager().getLicenses()) {
                // Only PENDING entries are listed; count serves only to choose the empty-list
                // message.
                if (entry.getStatus() == LicenseEntry.LicenseStatus.PENDING) {
                    count++;
                    sender.sendMessage(MessageUtil.color("&7- Oyuncu: &e" + entry.getPlayerName() + " &7| Tür: &b" + entry.getType().name()));
                }
            }
            if (count == 0) {
                sender.sendMessage(MessageUtil.color("&7Bekleyen başvuru bulunmuyor."));
            }
            return true;

        } else if (sub.equals("onayla") || sub.equals("approve")) {
            if (!sender.hasPermission("racconmoney.admin")) {
                sender.sendMessage(MessageUtil.color("&cYetkiniz yok!"));
                return true;
            }
            if (args.length < 3) {
                sender.sendMessage(MessageUtil.color("&cKullanım: /lisans onayla <oyuncu> <tur>"));
                return true;
            }
            String target = args[1];
            LicenseEntry.LicenseType type = parseType(args[2]);
            if (type == null) {
                sender.sendMessage(MessageUtil.color("&cGeçersiz lisans türü!"));
                return true;
            }

            // The target name is passed exactly as typed; a false result is reported as not
            // approvable or already approved.
            if (plugin.getDataManager().approveLicense(target, type)) {
                sender.sendMessage(MessageUtil.color("&a[Lisans] &e" + target + " &aadlı oyuncunun &e" + type.name() + " &alisansı onaylandı."));
                
                // getPlayerExact needs the exact name. An offline target gets no sound, message or
                // items, though the approval has already been stored.
                Player targetPlayer = Bukkit.getPlayerExact(target);
                if (targetPlayer != null && targetPlayer.isOnline()) {
                    targetPlayer.playSound(targetPlayer.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1.0f, 1.0f);
                    targetPlayer.sendMessage(MessageUtil.color("&6======================================\n&a&l✨ TEBRİKLER! ✨\n&f" + type.name() + " lisans başvurunuz başarıyla onaylandı!\n&7Artık kendi işletmenizi açabilir ve ticaret yapabilirsiniz.\n&6======================================"));
                    
                    // Market lisansı onaylandıysa Builder ve POS ver
                    if (type == LicenseEntry.LicenseType.MARKET) {
                        ItemStack marketBuilder = plugin.getCustomItems().createMarketBuilderItem();
                        // The argument 2 matches the "2x POS" stated in the reward message below.
                        ItemStack posMachine = plugin.getCustomItems().createPosMachineItem(2);
                        
                        // addItem returns whatever did not fit; only that is dropped at the
                        // player's position.
                        for (ItemStack left : targetPlayer.getInventory().addItem(marketBuilder, posMachine).values()) {
                            targetPlayer.getWorld().dropItemNaturally(targetPlayer.getLocation(), left);
                        }
                        // This message is sent even when some items were dropped on the ground
                        // rather than placed in the inventory.
                        targetPlayer.sendMessage(MessageUtil.color("&e[Ödül] Envanterinize 1x Market Kurucu Planı ve 2x POS Cihazı eklendi!"));
                    }
                }
            } else {
                sender.sendMessage(MessageUtil.color("&cBu başvuru onaylanamadı veya zaten onaylı."));
            }
            return true;

        } else if (sub.equals("reddet") || sub.equals("reject")) {
            if (!sender.hasPermission("racconmoney.admin")) {
                sender.sendMessage(MessageUtil.color("&cYetkiniz yok!"));
                return true;
            }
            if (args.length < 3) {
                sender.sendMessage(MessageUtil.color("&cKullanım: /lisans reddet <oyuncu> <tur>"));
                return true;
            }
            String target = args[1];
            LicenseEntry.LicenseType type = parseType(args[2]);
            // An unknown type ends silently here, unlike approve, which reports it.
            if (type == null) return true;

            // A false result from the data manager produces no message at all.
            if (plugin.getDataManager().rejectLicense(target, type)) {
                sender.sendMessage(MessageUtil.color("&c[Lisans] " + target + " adlı oyuncunun " + type.name() + " lisansı reddedildi."));
            }
            return true;

        } else if (sub.equals("iptal") || sub.equals("revoke")) {
            if (!sender.hasPermission("racconmoney.admin")) {
                sender.sendMessage(MessageUtil.color("&cYetkiniz yok!"));
                return true;
            }
            if (args.length < 3) {
                sender.sendMessage(MessageUtil.color("&cKullanım: /lisans iptal <oyuncu> <tur>"));
                return true;
            }
            String target = args[1];
            LicenseEntry.LicenseType type = parseType(args[2]);
            // As with reject, an unknown type or a false revoke result leaves the sender without
            // feedback.
            if (type == null) return true;

            if (plugin.getDataManager().revokeLicense(target, type)) {
                sender.sendMessage(MessageUtil.color("&c[Lisans] " + target + " adlı oyuncunun " + type.name() + " lisansı iptal edildi."));
            }
            return true;
        }

        // For an unknown subcommand only senders without admin permission get a message; admins
        // get nothing.
        if (!sender.hasPermission("racconmoney.admin")) {
            sender.sendMessage(MessageUtil.color("&cYetkiniz yok!"));
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // The first argument is completed from the aliases that start with the lowercased input,
        // and the admin aliases are added only for permitted senders.
        if (args.length == 1) {
            List<String> list = new ArrayList<>(Arrays.asList("basvur", "bilgi", "apply", "info"));
            if (sender.hasPermission("racconmoney.admin")) {
                list.addAll(Arrays.asList("listele", "onayla", "reddet", "iptal", "list", "approve", "reject", "revoke"));
            }
            return list.stream().filter(s -> s.startsWith(args[0].toLowerCase())).toList();
        }
        // Type names are offered only after an apply alias; approve, reject and revoke get no type
        // completion.
        if (args.length == 2 && (args[0].equalsIgnoreCase("basvur") || args[0].equalsIgnoreCase("apply"))) {
            return Arrays.asList("market", "banka", "dovizci", "bank", "exchange").stream()
                    .filter(s -> s.startsWith(args[1].toLowerCase())).toList();
        }
        // Returning null lets Bukkit fall back to its default completion of online player names.
        return null;
    }
}
