// Stand-in of Minecraft's MapColor (host API), plain, written from this project's callers.
package net.minecraft.world.level.material;

public record MapColor(int id) {
    public static final MapColor WOOD = new MapColor(13);
}
