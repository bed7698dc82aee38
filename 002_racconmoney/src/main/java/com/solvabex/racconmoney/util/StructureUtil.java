/*
 * Places a market building from a structure file. The file is first copied from the bundled
 * resource into the plugin's data folder when no copy exists there. It is then loaded through
 * Bukkit's structure manager and pasted at the given location, turned to match the player's
 * facing. Failures are logged and returned as false instead of thrown.
 */
package com.solvabex.racconmoney.util;

import com.solvabex.racconmoney.SolvabexMoneyPlugin;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.structure.Structure;
import org.bukkit.structure.StructureManager;

public class StructureUtil {

    public static boolean placeMarketBuilding(SolvabexMoneyPlugin plugin, Player player, Location loc) {
        try {
            // Find the file in the plugin's data folder or jar
            File structuresFolder = new File(plugin.getDataFolder(), "structures");
            if (!structuresFolder.exists()) structuresFolder.mkdirs();

            File targetFile = new File(structuresFolder, "market_binasi.nbt");

            // Copy from jar if not exists
            if (!targetFile.exists()) {
                // An existing copy in the data folder is kept, so an edited file there wins over
                // the jar resource.
                try (InputStream in = plugin.getResource("structures/market_binasi.nbt")) {
                    if (in != null) {
                        Files.copy(in, targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }

            // Reached when the jar lacks the resource, since getResource returned null and nothing
            // was copied.
            if (!targetFile.exists()) {
                plugin.getLogger().warning("market_binasi.nbt not found in plugin folder or jar!");
                return false;
            }

            // Load using StructureManager
            StructureManager sm = Bukkit.getStructureManager();
            Structure structure = sm.loadStructure(targetFile);

            if (structure == null) {
                plugin.getLogger().warning("Could not load structure from market_binasi.nbt");
                return false;
            }

            // Place the structure at the location
            // The dimension is handled by loc.getWorld()
            // Rotation is based on player yaw
            org.bukkit.block.structure.StructureRotation rotation = org.bukkit.block.structure.StructureRotation.NONE;
            float yaw = player.getLocation().getYaw();
            // Yaw can be negative, so this brings it into [0, 360); e.g. -90 becomes 270.
            if (yaw < 0) yaw += 360;
            yaw %= 360;

            // Quarters centred on 90, 180 and 270 select a turn; e.g. yaw 100 gives CLOCKWISE_90,
            // while 330 or 20 keeps NONE.
            if (yaw >= 45 && yaw < 135) rotation = org.bukkit.block.structure.StructureRotation.CLOCKWISE_90;
            else if (yaw >= 135 && yaw < 225) rotation = org.bukkit.block.structure.StructureRotation.CLOCKWISE_180;
            else if (yaw >= 225 && yaw < 315) rotation = org.bukkit.block.structure.StructureRotation.COUNTERCLOCKWISE_90;

            Location placeLoc = loc.clone().add(0, 0, 0);

            // The structure is placed with entities, no mirror, palette 0 and integrity 1.0, so
            // every block is placed.
            structure.place(placeLoc, true, rotation, org.bukkit.block.structure.Mirror.NONE, 0, 1.0f, new Random());
            return true;
        } catch (Exception e) {
            plugin.getLogger().severe("Error placing market building: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }
}
