// Stand-in of Minecraft's EntityType (host API), plain, written from this project's callers.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One type per entity class, described by the class name. */
public final class EntityType<T> {
    private static final Map<Class<?>, EntityType<?>> TYPES = new ConcurrentHashMap<>();
    private final Component description;

    private EntityType(Component description) {
        this.description = description;
    }

    public static EntityType<?> of(Class<?> entityClass) {
        return TYPES.computeIfAbsent(entityClass, c -> new EntityType<>(Component.literal(c.getSimpleName())));
    }

    public Component getDescription() {
        return description;
    }
}
