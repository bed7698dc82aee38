// Stand-in of the Bukkit API (org.bukkit.persistence.PersistentDataContainer): plain, written from racconmoney's callers.
package org.bukkit.persistence;

import org.bukkit.NamespacedKey;

/** Tagged values stored on an item's meta. */
public interface PersistentDataContainer {
    <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value);

    /** The value under the key, or null when there is none of that type. */
    <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type);
}
