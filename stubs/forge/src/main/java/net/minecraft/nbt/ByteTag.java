// Stand-in of Minecraft's ByteTag (host API), plain, written from this project's callers.
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
    @Override
    public Tag copy() {
        return this;
    }
}
