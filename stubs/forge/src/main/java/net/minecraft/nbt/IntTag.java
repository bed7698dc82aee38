// Stand-in of Minecraft's IntTag (host API), plain, written from this project's callers.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
    @Override
    public Tag copy() {
        return this;
    }
}
