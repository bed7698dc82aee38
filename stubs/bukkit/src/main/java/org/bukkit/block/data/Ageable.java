// Stand-in of the Bukkit API (org.bukkit.block.data.Ageable): plain, written from racconmoney's callers.
package org.bukkit.block.data;

public interface Ageable extends BlockData {
    int getAge();

    int getMaximumAge();
}
