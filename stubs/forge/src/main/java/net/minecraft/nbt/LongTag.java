// Stand-in of Minecraft's LongTag (host API), plain, written from this project's callers.
package net.minecraft.nbt;

public record LongTag(long value) implements Tag {
    @Override
    public Tag copy() {
        return this;
    }
}
