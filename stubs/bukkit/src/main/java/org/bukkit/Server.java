// Stand-in of the Bukkit API (org.bukkit.Server): plain, written from racconmoney's callers.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.structure.StructureManager;

/**
 * Bukkit's real Server interface declares far more methods than this one.
 */
public interface Server {
    PluginManager getPluginManager();

    ServicesManager getServicesManager();

    Player getPlayer(String name);

    Player getPlayerExact(String name);

    Player getPlayer(UUID id);

    Collection<? extends Player> getOnlinePlayers();

    World getWorld(String name);

    List<World> getWorlds();

    Inventory createInventory(InventoryHolder owner, int size, String title);

    StructureManager getStructureManager();

    BukkitScheduler getScheduler();
}
