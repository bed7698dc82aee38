// Stand-in of the Bukkit API (org.bukkit.block.structure.StructureRotation): plain, written from racconmoney's callers.
package org.bukkit.block.structure;

public enum StructureRotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90
}
