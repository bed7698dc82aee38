/*
 * Handles right-clicks on POS machine blocks and clicks inside the two POS panels. A right-click
 * on a registered POS location records that machine for the player in activePos. It then opens the
 * owner price panel if the clicker's name matches the owner, ignoring case. Other players get the
 * customer panel, but only while holding a credit card in either hand. Inventory clicks read the
 * recorded machine and, by view title, either change its price or take a payment that moves the
 * price from the buyer's balance to the owner's stored data.
 */
package com.solvabex.racconmoney.listener;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.PlayerData;
import com.solvabex.racconmoney.data.PosMachine;
import com.solvabex.racconmoney.gui.PosGui;
import com.solvabex.racconmoney.item.CustomItems;
import com.solvabex.racconmoney.util.MessageUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class PosListener implements Listener {

    private final SolvabexMoneyPlugin plugin;
    /**
     * Holds the POS machine each player last right-clicked, because the click handler cannot
     * otherwise tell which machine a panel belongs to. A new POS click replaces the entry, and
     * this class never removes one.
     */
    private final Map<UUID, PosMachine> activePos = new HashMap<>();

    public PosListener(SolvabexMoneyPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Checks the main hand and the off hand, so a card held in either one counts.
     */
    private boolean isHoldingCreditCard(Player player) {
        CustomItems ci = plugin.getCustomItems();
        ItemStack main = player.getInventory().getItemInMainHand();
        ItemStack off = player.getInventory().getItemInOffHand();
        return ci.isCreditCard(main) || ci.isCreditCard(off);
    }

    @EventHandler
    public void onInteractPos(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        Block b = event.getClickedBlock();
        if (b == null) return;
        Location loc = b.getLocation();
        PosMachine pos = plugin.getDataManager().getPosMachine(loc);
        if (pos == null) return;

        // Cancelled only once the location is known to be a POS, so the block's own right-click
        // behaviour does not run as well.
        event.setCancelled(true);
        Player player = event.getPlayer();
        // Recorded before any check, even when the card check below fails, so the click handler
        // always sees the last machine this player targeted.
        activePos.put(player.getUniqueId(), pos);

        // İşletme sahibi sağ tıkla kendi ayar panelini açar
        if (pos.getOwnerName().equalsIgnoreCase(player.getName())) {
            PosGui.openOwner(plugin, player, pos);
        } else {
            // Müşteri elinde kredi kartı varsa temassız ödeme paneli
            if (!isHoldingCreditCard(player)) {
                player.sendMessage(MessageUtil.color("&cPOS cihazından temassız ödeme yapmak için elinizde Kredi Kartı olmalıdır!"));
                return;
            }
            PosGui.openCustomer(plugin, player, pos);
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        String title = event.getView().getTitle();
        if (!(event.getWhoClicked() instanceof Player)) return;
        Player player = (Player) event.getWhoClicked();

        PosMachine pos = activePos.get(player.getUniqueId());
        // With no recorded machine nothing is cancelled, so unrelated inventories are left alone.
        if (pos == null) return;

        if (title.equals(PosGui.OWNER_TITLE)) {
            event.setCancelled(true);
            int slot = event.getRawSlot();
            // Raw slots below 27 are treated as the panel's own slots. Clicks at higher raw slots
            // are still cancelled but change nothing.
            if (slot < 0 || slot >= 27) return;

            // Slots 10, 11 and 12 lower the price by 100, 10 or 1, never going below 0. Slots 14,
            // 15 and 16 raise it by 1, 10 or 100. For example, price 50 and slot 10 give max(0,
            // -50) = 0.
            switch (slot) {
                case 10 -> pos.setPrice(Math.max(0, pos.getPrice() - 100));
                case 11 -> pos.setPrice(Math.max(0, pos.getPrice() - 10));
                case 12 -> pos.setPrice(Math.max(0, pos.getPrice() - 1));
                case 14 -> pos.setPrice(pos.getPrice() + 1);
                case 15 -> pos.setPrice(pos.getPrice() + 10);
                case 16 -> pos.setPrice(pos.getPrice() + 100);
            }
            // Reopened after every panel click, including slots that change nothing, so the panel
            // is rebuilt from the current price.
            PosGui.openOwner(plugin, player, pos);
        } else if (title.equals(PosGui.CUSTOMER_TITLE)) {
            event.setCancelled(true);
            int slot = event.getRawSlot();
            if (slot != 22) return; // Ödeme butonu

            // Checked again at payment time because the player may have swapped or dropped the
            // card since the panel opened.
            if (!isHoldingCreditCard(player)) {
                player.sendMessage(MessageUtil.color("&cElinizde Kredi Kartı bulunamadı!"));
                player.closeInventory();
                return;
            }

            int amount = pos.getPrice();
            // A price of 0, the lowest the owner panel allows, counts as no amount set.
            if (amount <= 0) {
                player.sendMessage(MessageUtil.color("&cBu POS cihazında geçerli bir tutar ayarlanmamış!"));
                return;
            }

            // Owners are sent to the owner panel on right-click; this check still blocks
            // self-payment if the customer panel is open for them.
            if (pos.getOwnerName().equalsIgnoreCase(player.getName())) {
                player.sendMessage(MessageUtil.color("&cKendi POS cihazınıza ödeme yapamazsınız."));
                return;
            }

            // Oyuncu bakiye kontrolü
            PlayerData buyerData = plugin.getDataManager().getOrCreatePlayerData(player);
            // The balance must be at least the price. For example, price 250 with balance 200 is
            // refused, while a balance of exactly 250 is accepted.
            if (buyerData.getBalance() < amount) {
                player.sendMessage(MessageUtil.color("&cBanka hesabınızda yeterli bakiye yok! (Gerekli: " + MessageUtil.formatMoney(amount) + " Lira, Bakiye: " + MessageUtil.formatMoney(buyerData.getBalance()) + " Lira)"));
                return;
            }

            // Parayı işletme sahibine transfer et
            buyerData.removeBalance(amount);
            // The owner record is looked up by the stored owner name, and no credit is made when
            // no record is returned.
            PlayerData ownerData = plugin.getDataManager().getPlayerData(pos.getOwnerName());
            if (ownerData != null) {
                ownerData.addBalance(amount);
            }

            player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 1.5f);
            player.sendMessage(MessageUtil.color("&a" + pos.getOwnerName() + " adlı işletmeye temassız &e" + MessageUtil.formatMoney(amount) + " Lira &aödendi."));

            // Bukkit.getPlayerExact by name finds only online players, so an offline owner gets no
            // message.
            Player ownerPlayer = Bukkit.getPlayerExact(pos.getOwnerName());
            if (ownerPlayer != null && ownerPlayer.isOnline()) {
                ownerPlayer.sendMessage(MessageUtil.color("&a[POS] &e" + player.getName() + " &aPOS cihazınızdan &e" + MessageUtil.formatMoney(amount) + " Lira &aödeme yaptı."));
            }

            // Closed only after a successful payment; of the failure branches, only the
            // missing-card case also closes the panel.
            player.closeInventory();
        }
    }
}
