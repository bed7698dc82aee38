// Stand-in of the Bukkit API (org.bukkit.inventory.meta.ItemMeta): plain, written from racconmoney's callers.
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.persistence.PersistentDataContainer;

public interface ItemMeta {
    void setDisplayName(String name);

    boolean hasLore();

    List<String> getLore();

    void setLore(List<String> lore);

    void setCustomModelData(Integer data);

    PersistentDataContainer getPersistentDataContainer();
}
