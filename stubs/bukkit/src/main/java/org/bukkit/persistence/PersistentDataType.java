// Stand-in of the Bukkit API (org.bukkit.persistence.PersistentDataType): plain, written from racconmoney's callers.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {
    PersistentDataType<String, String> STRING = () -> String.class;
    PersistentDataType<Integer, Integer> INTEGER = () -> Integer.class;

    Class<C> getComplexType();
}
