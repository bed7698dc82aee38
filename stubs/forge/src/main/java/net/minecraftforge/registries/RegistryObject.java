// Stand-in of Forge's RegistryObject (host API), plain, written from this project's callers.
package net.minecraftforge.registries;

import net.minecraft.resources.Identifier;

import java.util.function.Supplier;

public class RegistryObject<T> implements Supplier<T> {
    private final Identifier id;
    T value;

    RegistryObject(Identifier id) {
        this.id = id;
    }

    public Identifier getId() {
        return id;
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }
}
