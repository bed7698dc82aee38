// Stand-in of Forge's RegisterEvent (host API), plain, written from this project's callers.
package net.minecraftforge.registries;

/** Fired on the mod bus once per registry (blocks first, then items, block entity types, menus). */
public class RegisterEvent {
    private final IForgeRegistry<?> registry;

    public RegisterEvent(IForgeRegistry<?> registry) {
        this.registry = registry;
    }

    public IForgeRegistry<?> getForgeRegistry() {
        return registry;
    }
}
