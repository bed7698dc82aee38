// Stand-in of Minecraft's RegistryAccess (host API), plain, written from this project's callers.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}
