// Stand-in of Minecraft's DoubleTag (host API), plain, written from this project's callers.
package net.minecraft.nbt;

public record DoubleTag(double value) implements Tag {
    @Override
    public Tag copy() {
        return this;
    }
}
