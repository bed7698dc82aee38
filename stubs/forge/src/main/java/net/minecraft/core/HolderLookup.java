// Stand-in of Minecraft's HolderLookup (host API), plain, written from this project's callers.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
