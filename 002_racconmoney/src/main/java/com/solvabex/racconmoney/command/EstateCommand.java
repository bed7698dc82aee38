/*
 * Handles the region command: players mark two corners, buy the box between them with their bank
 * balance, show the borders of their regions with particles, and manage partners of the region
 * they stand in. Corner picks are kept per player UUID in two static maps. Buying reads both
 * corners, orders them into min and max bounds, prices the volume from config, checks for overlap
 * and balance, then stores a RegionData through the data manager. Members are edited directly on
 * the region found at the player's location.
 */
package com.solvabex.racconmoney.command;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.PlayerData;
import com.solvabex.racconmoney.data.RegionData;
import com.solvabex.racconmoney.task.RegionParticleTask;
import com.solvabex.racconmoney.util.MessageUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class EstateCommand implements CommandExecutor, TabCompleter {

    private final SolvabexMoneyPlugin plugin;
    /**
     * Static maps, so corner picks are shared across instances and kept until the player sets them
     * again. Nothing in this class removes entries, so a purchase leaves the same corners
     * selected.
     */
    public static final Map<UUID, Location> pos1Map = new HashMap<>();
    public static final Map<UUID, Location> pos2Map = new HashMap<>();

    public EstateCommand(SolvabexMoneyPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Bu komut sadece oyuncular içindir.");
            return true;
        }

        PlayerData data = plugin.getDataManager().getOrCreatePlayerData(player);
        boolean isEn = "EN".equalsIgnoreCase(data.getLanguage());

        // With no arguments, only the bilingual help list is sent.
        if (args.length == 0) {
            player.sendMessage("");
            player.sendMessage(MessageUtil.color("&8&m------------------------------"));
            player.sendMessage(MessageUtil.color(isEn ? "&a[Real Estate] &fCommands:" : "&a[Emlak / Arsa] &fKomutlar:"));
            player.sendMessage(MessageUtil.color(isEn ? "&a/estate pos1 &7- Select corner 1" : "&a/arsa pos1 &7- 1. Köşeyi seç"));
            player.sendMessage(MessageUtil.color(isEn ? "&a/estate pos2 &7- Select corner 2" : "&a/arsa pos2 &7- 2. Köşeyi seç"));
            player.sendMessage(MessageUtil.color(isEn ? "&a/estate buy &7- Purchase selected area" : "&a/arsa al &7- Seçilen arsayı satın al"));
            player.sendMessage(MessageUtil.color(isEn ? "&a/estate show &7- Highlight boundaries with particles" : "&a/arsa goster &7- Arsa sınırlarını parçacıklarla göster"));
            player.sendMessage(MessageUtil.color(isEn ? "&a/estate member add <player> &7- Add partner" : "&a/arsa ortak ekle <oyuncu> &7- Arsa ortağı ekle"));
            player.sendMessage(MessageUtil.color(isEn ? "&a/estate member remove <player> &7- Remove partner" : "&a/arsa ortak cikar <oyuncu> &7- Arsa ortağı çıkar"));
            player.sendMessage(MessageUtil.color("&8&m------------------------------"));
            player.sendMessage("");
            return true;
        }

        String sub = args[0].toLowerCase();
        UUID uuid = player.getUniqueId();

        if (sub.equals("pos1")) {
            // Taking the block's location snaps the corner to whole block coordinates, so buying
            // works on integer bounds.
            Location loc = player.getLocation().getBlock().getLocation();
            pos1Map.put(uuid, loc);
            player.sendMessage(MessageUtil.color(isEn ? "&aPos1 set: &e" + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ() : "&a1. Köşe (Pos1) ayarlandı: &e" + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ()));
            return true;
        }

        if (sub.equals("pos2")) {
            Location loc = player.getLocation().getBlock().getLocation();
            pos2Map.put(uuid, loc);
            player.sendMessage(MessageUtil.color(isEn ? "&aPos2 set: &e" + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ() : "&a2. Köşe (Pos2) ayarlandı: &e" + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ()));
            return true;
        }

        if (sub.equals("al") || sub.equals("buy")) {
            // A purchase needs both corners, set in any order.
            if (!pos1Map.containsKey(uuid) || !pos2Map.containsKey(uuid)) {
                player.sendMessage(MessageUtil.color(isEn ? "&cYou must select an area with /estate pos1 and /estate pos2 first!" : "&cÖnce /arsa pos1 ve /arsa pos2 ile alanı belirlemelisiniz!"));
                return true;
            }

            Location p1 = pos1Map.get(uuid);
            Location p2 = pos2Map.get(uuid);

            // Corners are compared by world name, and that name is stored with the region and used
            // in the overlap check.
            if (!p1.getWorld().getName().equals(p2.getWorld().getName())) {
                player.sendMessage(MessageUtil.color(isEn ? "&cPos1 and Pos2 must be in the same world!" : "&cPos1 ve Pos2 aynı dünyada olmalıdır!"));
                return true;
            }

            // The corners are ordered into min and max on each axis, so either corner may be the
            // higher or farther one.
            int minX = Math.min(p1.getBlockX(), p2.getBlockX());
            int minY = Math.min(p1.getBlockY(), p2.getBlockY());
            int minZ = Math.min(p1.getBlockZ(), p2.getBlockZ());
            int maxX = Math.max(p1.getBlockX(), p2.getBlockX());
            int maxY = Math.max(p1.getBlockY(), p2.getBlockY());
            int maxZ = Math.max(p1.getBlockZ(), p2.getBlockZ());

            // The price per block comes from config, with 2 used when the key is absent.
            int pricePerBlock = plugin.getConfig().getInt("economy.region-price-per-block", 2);
            int volume;
            int totalPrice;
            try {
                // Bounds are inclusive, hence the +1. For corners (0,64,0) and (9,70,4) the box is
                // 10×7×5 = 350 blocks, and 700 at the default price. multiplyExact throws on int
                // overflow, so a huge box gives the too-large message instead of a wrapped or
                // negative price.
                volume = Math.multiplyExact(Math.multiplyExact(maxX - minX + 1, maxY - minY + 1), maxZ - minZ + 1);
                totalPrice = Math.multiplyExact(volume, pricePerBlock);
            } catch (ArithmeticException e) {
                player.sendMessage(MessageUtil.color(isEn ? "&cThe selected area is too large!" : "&cSeçilen alan çok büyük!"));
                return true;
            }

            // The overlap test runs before the balance check, so a clashing area is refused
            // without touching money.
            if (plugin.getDataManager().overlaps(minX, minY, minZ, maxX, maxY, maxZ, p1.getWorld().getName())) {
                player.sendMessage(MessageUtil.color(isEn ? "&cThis region overlaps with an existing claimed region!" : "&cBu alan başka bir oyuncunun arsasıyla çakışıyor!"));
                return true;
            }

            if (data.getBalance() < totalPrice) {
                player.sendMessage(MessageUtil.color(isEn ? "&cInsufficient bank balance! (Required: " + MessageUtil.formatMoney(totalPrice) + " Lira, Balance: " + MessageUtil.formatMoney(data.getBalance()) + " Lira)" : "&cYetersiz banka bakiyesi! (Gerekli: " + MessageUtil.formatMoney(totalPrice) + " Lira, Bakiye: " + MessageUtil.formatMoney(data.getBalance()) + " Lira)"));
                return true;
            }

            // Process purchase
            data.removeBalance(totalPrice);
            // The new region gets a random id and records its owner by player name. Ownership
            // checks elsewhere in this class compare names, not UUIDs.
            RegionData region = new RegionData(UUID.randomUUID(), player.getName(), minX, minY, minZ, maxX, maxY, maxZ, p1.getWorld().getName());
            plugin.getDataManager().addRegion(region);

            player.sendMessage(MessageUtil.color(isEn ? "&a[Real Estate] &aRegion purchased successfully! &e" + volume + " &ablocks for &e" + MessageUtil.formatMoney(totalPrice) + " Lira&a." : "&a[Arsa] &aArsa başarıyla satın alındı! &e" + volume + " &ablok için &e" + MessageUtil.formatMoney(totalPrice) + " Lira &aödendi."));
            
            // Auto show particles after purchasing
            RegionParticleTask.show(plugin, player, region, 10);
            // The purchase ends here. The particle display runs for 10, the same duration used by
            // the show subcommand.
            return true;
        }

        if (sub.equals("goster") || sub.equals("show")) {
            // Regions are looked up by the player's current name.
            List<RegionData> owned = plugin.getDataManager().getRegionsByOwner(player.getName());
            if (owned.isEmpty()) {
                player.sendMessage(MessageUtil.color(isEn ? "&cYou do not own any regions!" : "&cSize ait hiçbir arsa bulunamadı!"));
                return true;
            }

            // A separate particle display is started for each owned region.
            for (RegionData r : owned) {
                RegionParticleTask.show(plugin, player, r, 10);
            }
            player.sendMessage(MessageUtil.color(isEn ? "&aRegion borders are highlighted with particles for 10 seconds." : "&aArsa sınırlarınız 10 saniye boyunca yeşil parçacıklarla gösteriliyor."));
            return true;
        }

        if (sub.equals("ortak") || sub.equals("member")) {
            // Both an action and a target name are required, so "/arsa ortak ekle" alone gives the
            // usage message.
            if (args.length < 3) {
                player.sendMessage(MessageUtil.color(isEn ? "&cUsage: /estate member <add|remove> <player>" : "&cKullanım: /arsa ortak <ekle|cikar> <oyuncu>"));
                return true;
            }

            // The player must stand inside a region whose owner matches their name, ignoring case;
            // standing outside any region gives null and the same error.
            RegionData currentRegion = plugin.getDataManager().getRegionAt(player.getLocation());
            if (currentRegion == null || !currentRegion.getOwner().equalsIgnoreCase(player.getName())) {
                player.sendMessage(MessageUtil.color(isEn ? "&cYou must be standing inside a region you own!" : "&cSahibi olduğunuz bir arsanın içinde durmalısınız!"));
                return true;
            }

            String action = args[1].toLowerCase();
            String targetName = args[2];

            if (action.equals("ekle") || action.equals("add")) {
                // Members are plain names. The duplicate check is case-sensitive, so "Steve" and
                // "steve" count as different entries.
                if (currentRegion.getMembers().contains(targetName)) {
                    player.sendMessage(MessageUtil.color(isEn ? "&cThis player is already a member!" : "&cBu oyuncu zaten bu arsada ortak!"));
                    return true;
                }
                // The region's member list is changed in place. No separate save call is made
                // here.
                currentRegion.getMembers().add(targetName);
                player.sendMessage(MessageUtil.color(isEn ? "&aAdded &e" + targetName + " &aas a member to this region." : "&a&e" + targetName + " &aadlı oyuncu arsaya ortak olarak eklendi."));
                return true;
            }

            if (action.equals("cikar") || action.equals("remove")) {
                // Removing a name that is not a member changes nothing, but the success message is
                // still sent.
                currentRegion.getMembers().remove(targetName);
                player.sendMessage(MessageUtil.color(isEn ? "&eRemoved &c" + targetName + " &efrom this region's members." : "&e&c" + targetName + " &eadlı oyuncu arsa ortaklığından çıkarıldı."));
                return true;
            }
            // An unknown member action ends the command without a message.
            return true;
        }

        // An unknown subcommand also returns true, so Bukkit does not print the command's usage
        // text.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            return Arrays.asList("pos1", "pos2", "al", "goster", "ortak", "buy", "show", "member").stream()
                    .filter(s -> s.startsWith(args[0].toLowerCase()))
                    .toList();
        }
        // Second-argument suggestions are offered only after the member subcommand, in either
        // language.
        if (args.length == 2 && (args[0].equalsIgnoreCase("ortak") || args[0].equalsIgnoreCase("member"))) {
            return Arrays.asList("ekle", "cikar", "add", "remove").stream()
                    .filter(s -> s.startsWith(args[1].toLowerCase()))
                    .toList();
        }
        // Any other position returns null, leaving completion to Bukkit's default.
        return null;
    }
}
