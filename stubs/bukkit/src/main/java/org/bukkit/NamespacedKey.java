// Stand-in of the Bukkit API (org.bukkit.NamespacedKey): plain, written from racconmoney's callers.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.Plugin;

/** A key "namespace:key"; a plugin's namespace is its name in lower case. */
public final class NamespacedKey {
    private final String namespace;
    private final String key;

    public NamespacedKey(Plugin plugin, String key) {
        this(plugin.getName().toLowerCase(Locale.ROOT), key.toLowerCase(Locale.ROOT));
    }

    private NamespacedKey(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
    }

    /** Reads "namespace:key" back, as written by toString. */
    public static NamespacedKey fromString(String text) {
        int i = text.indexOf(':');
        return i < 0 ? new NamespacedKey("minecraft", text) : new NamespacedKey(text.substring(0, i), text.substring(i + 1));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NamespacedKey k && k.namespace.equals(namespace) && k.key.equals(key);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
