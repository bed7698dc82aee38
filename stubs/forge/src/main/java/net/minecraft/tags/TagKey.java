// Stand-in of Minecraft's TagKey (host API), plain, written from this project's callers.
package net.minecraft.tags;

import java.util.Collection;
import java.util.function.Supplier;

/** A named tag with its members, looked up when first needed. */
public final class TagKey<T> {
    private final String name;
    private final Supplier<Collection<? extends T>> members;

    public TagKey(String name, Supplier<Collection<? extends T>> members) {
        this.name = name;
        this.members = members;
    }

    public boolean contains(Object value) {
        return members.get().contains(value);
    }

    @Override
    public String toString() {
        return "#" + name;
    }
}
