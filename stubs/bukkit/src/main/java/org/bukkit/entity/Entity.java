// Stand-in of the Bukkit API (org.bukkit.entity.Entity): plain, written from racconmoney's callers.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
    Location getLocation();

    World getWorld();

    EntityType getType();

    String getName();
}
