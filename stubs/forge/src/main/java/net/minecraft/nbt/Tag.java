// Stand-in of Minecraft's Tag (host API), plain, written from this project's callers.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
