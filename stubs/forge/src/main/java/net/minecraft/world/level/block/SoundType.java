// Stand-in of Minecraft's SoundType (host API), plain, written from this project's callers.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType METAL = new SoundType("metal");
    public static final SoundType STONE = new SoundType("stone");
}
