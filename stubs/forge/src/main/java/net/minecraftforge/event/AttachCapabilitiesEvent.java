// Stand-in of Forge's AttachCapabilitiesEvent (host API), plain, written from this project's callers.
package net.minecraftforge.event;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public class AttachCapabilitiesEvent<T> {
    private final T object;

    protected AttachCapabilitiesEvent(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    /** Fired for each new entity; the providers join the entity at once. */
    public static class Entities extends AttachCapabilitiesEvent<Entity> {
        public Entities(Entity entity) {
            super(entity);
        }

        public void addCapability(Identifier key, ICapabilityProvider provider) {
            getObject().getCapabilities().put(key, provider);
        }
    }
}
