// Stand-in of Forge's IForgeRegistry (host API), plain, written from this project's callers.
package net.minecraftforge.registries;

import net.minecraft.resources.Identifier;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** Values by name; a value registered again under a name replaces the old one. */
public class IForgeRegistry<V> {
    private final String name;
    private final Map<Identifier, V> values = new LinkedHashMap<>();

    public IForgeRegistry(String name) {
        this.name = name;
    }

    public void register(Identifier key, V value) {
        values.put(key, value);
    }

    public V getValue(Identifier key) {
        return values.get(key);
    }

    public Identifier getKey(V value) {
        for (Map.Entry<Identifier, V> e : values.entrySet()) {
            if (e.getValue() == value) return e.getKey();
        }
        return null;
    }

    public Collection<V> getValues() {
        return values.values();
    }

    @Override
    public String toString() {
        return name;
    }
}
