/*
 * Turns the plugin's custom items into behaviour when they are used, placed or broken.
 * Right-clicking with a wallet shows the player's cash, bank balance and job. Placing an ATM, shop
 * chest or POS item records that location in the data manager. A market builder item is turned
 * into a whole building one tick later. Breaking a recorded block removes its record and drops the
 * matching custom item again, so placing and breaking stay paired through the data manager's
 * location lookups.
 */
package com.solvabex.racconmoney.listener;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.LicenseEntry;
import com.solvabex.racconmoney.data.PlayerData;
import com.solvabex.racconmoney.data.PosMachine;
import com.solvabex.racconmoney.data.ShopChest;
import com.solvabex.racconmoney.item.CustomItems;
import com.solvabex.racconmoney.util.MessageUtil;
import com.solvabex.racconmoney.util.StructureUtil;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class ItemListener implements Listener {

    private final SolvabexMoneyPlugin plugin;

    public ItemListener(SolvabexMoneyPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Runs only when the player holds an item. Only right clicks are handled, so left clicks with
     * any custom item pass through unchanged.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack item = event.getItem();
        if (item == null) return;

        CustomItems ci = plugin.getCustomItems();

        // 1. Wallet Interactions (Right Click Open Wallet)
        if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            if (ci.isWallet(item)) {
                // Cancelling stops the wallet's normal right-click use, such as placing it against
                // the clicked block, so the click only opens the summary.
                event.setCancelled(true);
                PlayerData pd = plugin.getDataManager().getOrCreatePlayerData(player);
                // Cash is counted from the player's inventory through CustomItems, while the bank
                // figure comes from the stored PlayerData. The two totals therefore come from
                // separate sources and can change independently.
                int cash = ci.countCash(player);
                int bank = pd.getBalance();
                String job = pd.getJob();
                // A null, empty or "NONE" job (in any letter case) is shown as "Yok" instead of
                // the raw value.
                if (job == null || job.isEmpty() || job.equalsIgnoreCase("NONE")) job = "Yok";

                player.sendMessage("");
                player.sendMessage(MessageUtil.color("&8&m------------------------------"));
                player.sendMessage(MessageUtil.color("&6💰 &lCüzdan Detayları"));
                player.sendMessage("");
                player.sendMessage(MessageUtil.color("&7Nakit Para: &a" + MessageUtil.formatMoney(cash) + " Lira"));
                player.sendMessage(MessageUtil.color("&7Banka Hesabı: &b" + MessageUtil.formatMoney(bank) + " Lira"));
                player.sendMessage(MessageUtil.color("&7Meslek: &e" + job));
                player.sendMessage(MessageUtil.color("&8&m------------------------------"));
                player.sendMessage("");
                return;
            }
            
            // A banknote only triggers this hint on clicks into the air, and the event is not
            // cancelled. A banknote right-clicked on a block gets no message here.
            if (ci.isBanknote(item) && event.getAction() == Action.RIGHT_CLICK_AIR) {
                player.sendMessage(MessageUtil.color("&cBu parayı banka hesabına yatırmak için &e/banka yatir &cyazabilir veya bir ATM'ye tıklayabilirsiniz."));
            }
        }
    }

    /**
     * Because of ignoreCancelled, this runs only for placements still allowed when it is called.
     * The held item is tested against each custom type in turn, and the first match returns.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        ItemStack item = event.getItemInHand();
        CustomItems ci = plugin.getCustomItems();
        Block block = event.getBlockPlaced();
        Location loc = block.getLocation();

        if (ci.isAtmBlockItem(item)) {
            // Only the location is stored. onBlockBreak later uses this same record to recognise
            // the block as an ATM.
            plugin.getDataManager().addAtm(loc);
            player.sendMessage(MessageUtil.color("&9[ATM] &aATM makinesi başarıyla kuruldu!"));
            return;
        }

        if (ci.isShopChestItem(item)) {
            // Lisans kontrolü
            if (!plugin.getDataManager().hasLicense(player.getName(), LicenseEntry.LicenseType.MARKET) && !player.hasPermission("racconmoney.admin")) {
                event.setCancelled(true);
                player.sendMessage(MessageUtil.color("&c[Hata] Market Sandığı yerleştirmek için Market Lisansına sahip olmalısınız! (/lisans basvur market)"));
                return;
            }

            // The shop record is tied to the placer's name. onBlockBreak compares that name
            // case-insensitively to decide who may break the chest.
            ShopChest shop = new ShopChest(loc, player.getName(), 10, null);
            plugin.getDataManager().addShopChest(shop);
            player.sendMessage(MessageUtil.color("&a[Market] Market Sandığınız kuruldu! Fiyat ve ürün belirlemek için Shift+Sağ Tık yapın."));
            return;
        }

        if (ci.isPosMachineItem(item)) {
            // As with shop chests, the stored owner name later limits who may break this POS
            // block. No license is checked here.
            PosMachine pos = new PosMachine(loc, player.getName(), 0);
            plugin.getDataManager().addPosMachine(pos);
            player.sendMessage(MessageUtil.color("&d[POS] POS cihazı kuruldu! Fiyat belirlemek için sağ tıklayın."));
            return;
        }

        if (ci.isMarketBuilderItem(item)) {
            // The event is cancelled before the license check, so the builder item never appears
            // as a normal block, even for a player who is refused.
            event.setCancelled(true); // Varsayılan yerleştirmeyi engelle

            if (!plugin.getDataManager().hasLicense(player.getName(), LicenseEntry.LicenseType.MARKET) && !player.hasPermission("racconmoney.admin")) {
                player.sendMessage(MessageUtil.color("&c[Hata] Market Binası inşa etmek için Market Lisansına sahip olmalısınız!"));
                return;
            }

            // Yapısı kur
            // One tick later, once the server has restored the cancelled placement, so the
            // building keeps its block at this position.
            plugin.getServer().getScheduler().runTask(plugin, () -> {
                // loc is the position the player clicked. The structure is built there through
                // StructureUtil, which reports success or failure.
                boolean built = StructureUtil.placeMarketBuilding(plugin, player, loc);
                if (built) {
                    player.sendMessage(MessageUtil.color("&a[Market] Market binanız başarıyla inşa edildi!"));
                
                    // Itemi envanterden azalt
                    if (player.getGameMode() != GameMode.CREATIVE) {
                        // A cancelled placement does not use up the item, so the held stack is
                        // reduced here. This happens only after a successful build, so a failed
                        // build leaves the item in hand.
                        item.setAmount(item.getAmount() - 1);
                    }
                } else {
                    player.sendMessage(MessageUtil.color("&c[Hata] Market binası inşa edilirken bir hata oluştu!"));
                }
            });
        }
    }

    /**
     * Checks the broken location as an ATM, then a shop chest, then a POS machine, and the first
     * match returns. Because of ignoreCancelled, breaks already cancelled elsewhere are skipped.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        Location loc = event.getBlock().getLocation();

        // 1. Check ATM
        if (plugin.getDataManager().isAtm(loc)) {
            plugin.getDataManager().removeAtm(loc);
            // Vanilla drops are turned off and the custom ATM item is dropped instead. Placing
            // that item again registers a new ATM through onBlockPlace.
            event.setDropItems(false); // Default dropları iptal et
            loc.getWorld().dropItemNaturally(loc, plugin.getCustomItems().createAtmBlockItem(1));
            event.getPlayer().sendMessage(MessageUtil.color("&9[ATM] &eATM makinesi kaldırıldı."));
            return;
        }

        // 2. Check Shop Chest
        ShopChest shop = plugin.getDataManager().getShopChest(loc);
        if (shop != null) {
            // Only the stored owner, matched by name without regard to case, or an admin may break
            // the chest. For anyone else the break is cancelled, so the block and its record both
            // stay.
            if (!shop.getOwnerName().equalsIgnoreCase(event.getPlayer().getName()) && !event.getPlayer().hasPermission("racconmoney.admin")) {
                event.setCancelled(true);
                event.getPlayer().sendMessage(MessageUtil.color("&cBu market sandığı &e" + shop.getOwnerName() + " &cadlı oyuncuya ait!"));
                return;
            }
            plugin.getDataManager().removeShopChest(loc);
            event.setDropItems(false);
            loc.getWorld().dropItemNaturally(loc, plugin.getCustomItems().createShopChestItem(1));
            event.getPlayer().sendMessage(MessageUtil.color("&e[Market] Market sandığınız kaldırıldı."));
            return;
        }

        // 3. Check POS Machine
        PosMachine pos = plugin.getDataManager().getPosMachine(loc);
        if (pos != null) {
            // The same owner-or-admin rule as shop chests applies, and a refused break leaves the
            // POS record in place.
            if (!pos.getOwnerName().equalsIgnoreCase(event.getPlayer().getName()) && !event.getPlayer().hasPermission("racconmoney.admin")) {
                event.setCancelled(true);
                event.getPlayer().sendMessage(MessageUtil.color("&cBu POS cihazı &e" + pos.getOwnerName() + " &cadlı oyuncuya ait!"));
                return;
            }
            plugin.getDataManager().removePosMachine(loc);
            event.setDropItems(false);
            loc.getWorld().dropItemNaturally(loc, plugin.getCustomItems().createPosMachineItem(1));
            event.getPlayer().sendMessage(MessageUtil.color("&d[POS] POS cihazı kaldırıldı."));
        }
    }
}
