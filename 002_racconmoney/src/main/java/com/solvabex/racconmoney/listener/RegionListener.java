package com.solvabex.racconmoney.listener;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;
import com.solvabex.racconmoney.data.DataManager;
import com.solvabex.racconmoney.data.RegionData;
import com.solvabex.racconmoney.util.MessageUtil;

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

/**
 * Estate protection: a player who is neither the owner nor a member of a region cannot break,
 * place or right-click blocks inside it. It runs at LOW priority, before ItemListener (HIGH) and
 * JobListener (MONITOR), which skip cancelled events.
 */
public class RegionListener implements Listener {

    private final SolvabexMoneyPlugin plugin;

    public RegionListener(SolvabexMoneyPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onBlockBreak(BlockBreakEvent event) {
        if (denied(event.getPlayer(), event.getBlock(), "&cBu arsa &e%s &cisimli oyuncuya ait! Burada işlem yapamazsın.")) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onBlockPlace(BlockPlaceEvent event) {
        if (denied(event.getPlayer(), event.getBlockPlaced(), "&cBu arsa &e%s &cisimli oyuncuya ait! Burada blok koyamazsın.")) {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK || event.getClickedBlock() == null) return;
        // Shop chests, POS machines and ATMs serve every customer; their own listeners handle the
        // click whether it is cancelled or not.
        DataManager dm = plugin.getDataManager();
        Location loc = event.getClickedBlock().getLocation();
        if (dm.getShopChest(loc) != null || dm.getPosMachine(loc) != null || dm.isAtm(loc)) return;
        if (denied(event.getPlayer(), event.getClickedBlock(), "&cBu arsa &e%s &cisimli oyuncuya ait!")) {
            event.setCancelled(true);
        }
    }

    /**
     * Names are compared as exact strings, as in the mod's region check.
     */
    private boolean denied(Player player, Block block, String message) {
        RegionData region = plugin.getDataManager().getRegionAt(block.getLocation());
        if (region == null) return false;
        String name = player.getName();
        if (name.equals(region.getOwner()) || region.getMembers().contains(name)) return false;
        player.sendMessage(MessageUtil.color(String.format(message, region.getOwner())));
        return true;
    }
}
