// Stand-in of the Bukkit API (org.bukkit.configuration.file.FileConfiguration): plain, written from racconmoney's callers.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.MemorySection;

/** A configuration that is written to a file. */
public abstract class FileConfiguration extends MemorySection {
    public abstract void save(File file) throws IOException;
}
