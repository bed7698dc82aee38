// Stand-in of the Bukkit API (org.bukkit.structure.Structure): plain, written from racconmoney's callers.
package org.bukkit.structure;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.block.structure.Mirror;
import org.bukkit.block.structure.StructureRotation;

public interface Structure {
    void place(Location location, boolean includeEntities, StructureRotation rotation, Mirror mirror, int palette,
            float integrity, Random random);
}
