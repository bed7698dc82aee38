// Stand-in of the Bukkit API (org.bukkit.block.structure.Mirror): plain, written from racconmoney's callers.
package org.bukkit.block.structure;

public enum Mirror {
    NONE
}
