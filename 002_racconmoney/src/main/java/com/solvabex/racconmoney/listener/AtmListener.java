/*
 * Turns right-clicks on registered ATM blocks into opening the ATM screen, and maps clicks on
 * fixed slots of that screen to deposits of banknotes into the bank balance or withdrawals from
 * it. Deposits go through CustomItems.countCash and takeCash, then PlayerData.addBalance.
 * Withdrawals need PlayerData.removeBalance to succeed before giveCash creates notes. Every click
 * in the screen is cancelled, so its buttons cannot be taken out.
 */
package com.solvabex.racconmoney.listener;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.PlayerData;
import com.solvabex.racconmoney.gui.AtmGui;
import com.solvabex.racconmoney.item.CustomItems;
import com.solvabex.racconmoney.util.MessageUtil;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class AtmListener implements Listener {

    private final SolvabexMoneyPlugin plugin;

    public AtmListener(SolvabexMoneyPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInteractAtm(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        Block b = event.getClickedBlock();
        if (b == null) return;

        Location loc = b.getLocation();
        // Only blocks the data manager has recorded as ATMs react; cancelling the event stops the
        // block's own right-click behaviour.
        if (plugin.getDataManager().isAtm(loc)) {
            event.setCancelled(true);
            AtmGui.open(plugin, event.getPlayer());
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // The screen is recognised by exact title match, so AtmGui.TITLE must not be used by any
        // other inventory.
        if (!event.getView().getTitle().equals(AtmGui.TITLE)) return;
        event.setCancelled(true);

        if (!(event.getWhoClicked() instanceof Player player)) return;
        
        int slot = event.getRawSlot();
        // Raw slots 0 to 26 are the 27-slot ATM screen; clicks in the player's own inventory below
        // it are cancelled above and then ignored here.
        if (slot < 0 || slot >= 27) return;

        PlayerData data = plugin.getDataManager().getOrCreatePlayerData(player);
        CustomItems ci = plugin.getCustomItems();

        // After any branch, including empty slots, the GUI is reopened one tick later so the shown
        // balance and cash stay current.
        switch (slot) {
            // ---------------- DEPOSIT BUTTONS (ENVANTERDEKİ NAKİT) ----------------
            case 10: // A tuşu (10 Lira)
                handleDeposit(player, data, ci, 10);
                break;
            case 11: // B tuşu (100 Lira)
                handleDeposit(player, data, ci, 100);
                break;
            case 12: // C tuşu (1000 Lira)
                handleDeposit(player, data, ci, 1000);
                break;
            case 19: // Tümü tuşu (Tüm Nakiti Yatır)
                // The "all" deposit asks for exactly the counted cash, so the clamp in
                // handleDeposit never lowers it.
                int totalCash = ci.countCash(player);
                handleDeposit(player, data, ci, totalCash);
                break;
            
            // ---------------- WITHDRAWAL BUTTONS (VİRTÜEL BANKA HESABI) ----------------
            case 14: // A tuşu (10 Lira)
                handleWithdraw(player, data, ci, 10);
                break;
            case 15: // B tuşu (100 Lira)
                handleWithdraw(player, data, ci, 100);
                break;
            case 16: // C tuşu (1000 Lira)
                handleWithdraw(player, data, ci, 1000);
                break;
            case 25: // Tümü tuşu (Tüm Hesabı Çek)
                handleWithdraw(player, data, ci, data.getBalance());
                break;
            
            default:
                break;
        }
        
        // GUI'yi bir sonraki tick'te yenile (tıklama sırasında envanter açmak güvenli değil)
        plugin.getServer().getScheduler().runTask(plugin, () -> AtmGui.open(plugin, player));
    }

    private void handleDeposit(Player player, PlayerData data, CustomItems ci, int amount) {
        // Zero or negative requests, such as "all" with no notes, return without any message.
        if (amount <= 0) return;
        int cashOnHand = ci.countCash(player);
        
        if (cashOnHand <= 0) {
            player.sendMessage(MessageUtil.color("&c[ATM] Envanterinizde yatırılacak Lira Banknotu bulunamadı!"));
            return;
        }
        
        // The request is clamped to the cash held, e.g. pressing 1000 while holding 250 in notes
        // deposits 250.
        int toTake = Math.min(amount, cashOnHand);
        int taken = ci.takeCash(player, toTake);
        
        if (taken > 0) {
            // The balance grows by what takeCash actually returned, not by the requested amount.
            data.addBalance(taken);
            player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.2f);
            player.sendMessage(MessageUtil.color("&a[ATM] &e" + MessageUtil.formatMoney(taken) + " Lira &fbanka hesabınıza yatırıldı."));
        }
    }

    private void handleWithdraw(Player player, PlayerData data, CustomItems ci, int amount) {
        if (amount <= 0) return;
        int balance = data.getBalance();
        
        if (balance <= 0) {
            player.sendMessage(MessageUtil.color("&c[ATM] Banka hesabınızda hiç bakiye yok!"));
            return;
        }
        
        // The same clamp applies to withdrawals: asking for 1000 with a balance of 300 withdraws
        // 300.
        int toWithdraw = Math.min(amount, balance);
        
        // Notes are created only when removeBalance reports success, so a failed debit gives the
        // player nothing.
        if (data.removeBalance(toWithdraw)) {
            ci.giveCash(player, toWithdraw);
            player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1.0f, 1.0f);
            player.sendMessage(MessageUtil.color("&a[ATM] Banka hesabınızdan &e" + MessageUtil.formatMoney(toWithdraw) + " Lira &fçektiniz."));
        }
    }
}
