/*
 * Runs chest shops. Right-clicking a registered shop location opens a settings panel for a
 * sneaking owner. A non-sneaking owner sets the sale item from the main hand while none is set
 * yet. Everyone else gets a purchase panel. Each opening stores a ShopSession with the shop and a
 * quantity starting at 1, and the inventory handler reads it to know which shop a panel refers to.
 * Owner-panel clicks change the unit price or open the real chest. Customer-panel clicks step the
 * quantity within the chest's counted stock, and confirming calls handlePurchase, which checks the
 * order, moves items and money, and hands the goods over.
 */
package com.solvabex.racconmoney.listener;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.PlayerData;
import com.solvabex.racconmoney.data.ShopChest;
import com.solvabex.racconmoney.gui.ShopGui;
import com.solvabex.racconmoney.util.MessageUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ShopListener implements Listener {

    private final SolvabexMoneyPlugin plugin;
    // Oyuncunun seçtiği alış adedi için tutucu
    private final Map<UUID, ShopSession> activeSessions = new HashMap<>();

    /**
     * A record cannot be changed, so each quantity change stores a new ShopSession in place of the
     * old one.
     */
    public record ShopSession(ShopChest shop, int quantity) {}

    public ShopListener(SolvabexMoneyPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInteractShop(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        Block b = event.getClickedBlock();
        if (b == null) return;
        Location loc = b.getLocation();
        ShopChest shop = plugin.getDataManager().getShopChest(loc);
        if (shop == null) return;

        // Cancelled once the location is a shop, so the block's normal right-click does not also
        // happen.
        event.setCancelled(true);
        Player player = event.getPlayer();

        // Sahibi sneaking (çömelerek) sağ tıklarsa Admin Panel (Ayarlar)
        if (shop.getOwnerName().equalsIgnoreCase(player.getName()) && player.isSneaking()) {
            // The owner panel uses only the shop from this session; the quantity of 1 goes unused
            // there.
            activeSessions.put(player.getUniqueId(), new ShopSession(shop, 1));
            ShopGui.openOwner(plugin, player, shop);
            return;
        }

        // Eğer Sahibi değilse veya sahibi sadece normal sağ tıklarsa Müşteri panelini açar
        if (shop.getOwnerName().equalsIgnoreCase(player.getName())) {
            ItemStack inHand = player.getInventory().getItemInMainHand();
            // Applies only while no sale item is set and the hand is not empty. Otherwise the
            // owner falls through to the customer panel like any buyer.
            if (shop.getItemForSale() == null && inHand.getType() != Material.AIR) {
                // Henüz satılık eşya yoksa sahibinin elindeki eşyayı belirle
                ItemStack saleItem = inHand.clone();
                // A one-item copy serves as the template. The held stack keeps its amount, and
                // isSimilar ignores amount when chest stacks are matched later.
                saleItem.setAmount(1);
                shop.setItemForSale(saleItem);
                player.sendMessage(MessageUtil.color("&a[Market] Satılacak eşya olarak &e" + saleItem.getType().name() + " &abelirlendi!"));
                return;
            }
        }

        // Every customer opening resets the quantity to 1, discarding any earlier choice.
        activeSessions.put(player.getUniqueId(), new ShopSession(shop, 1));
        ShopGui.openCustomer(plugin, player, shop, 1);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        String title = event.getView().getTitle();
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();

        if (title.equals(ShopGui.OWNER_TITLE)) {
            event.setCancelled(true);
            int slot = event.getRawSlot();
            if (slot < 0 || slot >= 27) return;
            ShopSession session = activeSessions.get(player.getUniqueId());
            ShopChest shop = session != null ? session.shop() : null;
            // Without a session, the first shop in getShopChests() iteration order whose owner
            // name matches the player is used.
            if (shop == null) {
                // Oturum yoksa oyuncunun sahip olduğu ilk marketi bul
                for (ShopChest sc : plugin.getDataManager().getShopChests().values()) {
                    if (sc.getOwnerName().equalsIgnoreCase(player.getName())) {
                        shop = sc;
                        break;
                    }
                }
            }
            if (shop == null) return;

            // The price moves by -10, -1, +1 or +10 and never drops below 1. For example, price 5
            // and slot 10 give max(1, -5) = 1.
            switch (slot) {
                case 10 -> shop.setPrice(Math.max(1, shop.getPrice() - 10));
                case 11 -> shop.setPrice(Math.max(1, shop.getPrice() - 1));
                case 15 -> shop.setPrice(shop.getPrice() + 1);
                case 16 -> shop.setPrice(shop.getPrice() + 10);
                case 22 -> {
                    // Sandık envanterini doğrudan aç
                    player.closeInventory();
                    // If the block is no longer a chest, nothing opens. The return skips reopening
                    // the owner panel either way.
                    if (shop.getLocation().getBlock().getState() instanceof Chest chest) {
                        player.openInventory(chest.getInventory());
                    }
                    return;
                }
            }
            ShopGui.openOwner(plugin, player, shop);

        } else if (title.startsWith(ShopGui.CUSTOMER_PREFIX)) {
            event.setCancelled(true);
            int slot = event.getRawSlot();
            if (slot < 0 || slot >= 27) return;

            ShopSession session = activeSessions.get(player.getUniqueId());
            if (session == null) return;

            ShopChest shop = session.shop();
            int qty = session.quantity();
            // Recounted on every click, so the quantity's upper limit follows what the chest holds
            // right now.
            int stock = ShopGui.countStockInChest(shop);

            // Decreases stop at 1. Increases stop at the stock, but the cap is never below 1, so
            // an empty chest still shows quantity 1. For example, qty 8 with stock 12 and slot 16
            // gives min(12, 18) = 12, and qty 8 with slot 10 gives max(1, -2) = 1.
            switch (slot) {
                case 10 -> qty = Math.max(1, qty - 10);
                case 11 -> qty = Math.max(1, qty - 1);
                case 15 -> qty = Math.min(Math.max(1, stock), qty + 1);
                case 16 -> qty = Math.min(Math.max(1, stock), qty + 10);
                case 22 -> {
                    // Satın alma onaylandı
                    handlePurchase(player, shop, qty);
                    return;
                }
            }
            // Saved before reopening, so the next click starts from the new quantity.
            activeSessions.put(player.getUniqueId(), new ShopSession(shop, qty));
            ShopGui.openCustomer(plugin, player, shop, qty);
        }
    }

    /**
     * Runs its checks in order: self-purchase, no sale item, no chest, stock, then balance. Each
     * failure sends a message and returns with the panel still open. The chest, balances and buyer
     * inventory change only after every check passes.
     */
    private void handlePurchase(Player buyer, ShopChest shop, int count) {
        if (shop.getOwnerName().equalsIgnoreCase(buyer.getName())) {
            buyer.sendMessage(MessageUtil.color("&cKendi marketinizden eşya satın alamazsınız! Eşyaları almak için Shift+Sağ Tık ile düzenleyin."));
            return;
        }

        ItemStack itemForSale = shop.getItemForSale();
        if (itemForSale == null) {
            buyer.sendMessage(MessageUtil.color("&cBu markette satılık eşya ayarlanmamış!"));
            return;
        }

        // Sandık ve stok kontrolü
        Block b = shop.getLocation().getBlock();
        if (!(b.getState() instanceof Chest chest)) {
            buyer.sendMessage(MessageUtil.color("&cMarket sandığı bulunamadı!"));
            return;
        }

        // Recounted here because the chest may have changed since the quantity was chosen.
        int stockInChest = ShopGui.countStockInChest(shop);
        if (stockInChest < count) {
            buyer.sendMessage(MessageUtil.color("&cMarkette yeterli stok yok! (Mevcut stok: " + stockInChest + ")"));
            return;
        }

        // Toplam fiyat hesaplama
        int totalPrice = shop.getPrice() * count;

        PlayerData buyerData = plugin.getDataManager().getOrCreatePlayerData(buyer);
        if (buyerData.getBalance() < totalPrice) {
            buyer.sendMessage(MessageUtil.color("&cYetersiz bakiye! (Gerekli: " + MessageUtil.formatMoney(totalPrice) + " Lira, Mevcut: " + MessageUtil.formatMoney(buyerData.getBalance()) + " Lira)"));
            return;
        }

        // 1. Sandıktan ürünü topla ve sil
        int remainingToRemove = count;
        Inventory inv = chest.getInventory();
        // Walks the slots in order and takes from each stack that isSimilar to the sale item until
        // count items are taken. For example, count 70 against stacks of 64 and 10 lowers them to
        // 0 and 4.
        for (int i = 0; i < inv.getSize() && remainingToRemove > 0; i++) {
            ItemStack is = inv.getItem(i);
            if (is != null && is.isSimilar(itemForSale)) {
                int toTake = Math.min(is.getAmount(), remainingToRemove);
                is.setAmount(is.getAmount() - toTake);
                remainingToRemove -= toTake;
            }
        }

        // 2. Para Transferleri
        buyerData.removeBalance(totalPrice);
        // The seller record is looked up by the stored owner name, and no credit is made when none
        // is returned.
        PlayerData sellerData = plugin.getDataManager().getPlayerData(shop.getOwnerName());
        if (sellerData != null) {
            sellerData.addBalance(totalPrice);
        }

        // 3. Oyuncuya eşyayı ver
        ItemStack bought = itemForSale.clone();
        // The amount is set to the whole count, which can be more than one normal stack.
        bought.setAmount(count);
        // addItem returns the items that did not fit. When that result is not empty, the bought
        // stack is dropped at the buyer's location.
        if (!buyer.getInventory().addItem(bought).isEmpty()) {
            buyer.getWorld().dropItemNaturally(buyer.getLocation(), bought);
        }

        buyer.playSound(buyer.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1f, 1.5f);
        buyer.sendMessage(MessageUtil.color("&aBaşarıyla &e" + count + "x " + itemForSale.getType().name() + " &asatın aldınız. &e" + MessageUtil.formatMoney(totalPrice) + " Lira &aödendi."));

        // Bukkit.getPlayerExact by name finds only online players, so an offline seller gets no
        // message.
        Player seller = Bukkit.getPlayerExact(shop.getOwnerName());
        if (seller != null && seller.isOnline()) {
            seller.sendMessage(MessageUtil.color("&a[Market] &e" + buyer.getName() + " &aoyuncusu marketinizden &e" + count + "x " + itemForSale.getType().name() + " &asatın aldı. Bankanıza &e" + MessageUtil.formatMoney(totalPrice) + " Lira &aeklendi."));
        }

        // Closed only after a completed purchase; every failed check leaves the customer panel
        // open.
        buyer.closeInventory();
    }
}
