// Stand-in of the Bukkit API (org.bukkit.block.Block): plain, written from racconmoney's callers.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public interface Block {
    Location getLocation();

    Material getType();

    BlockData getBlockData();

    BlockState getState();
}
