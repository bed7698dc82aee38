// Stand-in of the Bukkit API (org.bukkit.structure.StructureManager): plain, written from racconmoney's callers.
package org.bukkit.structure;

import java.io.File;
import java.io.IOException;

public interface StructureManager {
    /** Reads a structure file (gzip-compressed NBT). */
    Structure loadStructure(File file) throws IOException;
}
