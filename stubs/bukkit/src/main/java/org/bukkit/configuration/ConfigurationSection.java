// Stand-in of the Bukkit API (org.bukkit.configuration.ConfigurationSection): plain, written from racconmoney's callers.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

/** Values under dotted paths ("a.b.c"); a getter with a default returns it when the path holds no such value. */
public interface ConfigurationSection {
    /** The keys of this section; deep adds every nested path. */
    Set<String> getKeys(boolean deep);

    String getString(String path);

    String getString(String path, String def);

    int getInt(String path);

    int getInt(String path, int def);

    long getLong(String path);

    long getLong(String path, long def);

    double getDouble(String path, double def);

    boolean getBoolean(String path, boolean def);

    /** The list's values as strings; an empty list when there is none. */
    List<String> getStringList(String path);

    ItemStack getItemStack(String path);

    ConfigurationSection getConfigurationSection(String path);

    /** Stores the value; null removes the path, a Map becomes a section. */
    void set(String path, Object value);
}
