// Stand-in of Minecraft's RenderShape (host API), plain, written from this project's callers.
package net.minecraft.world.level.block;

public enum RenderShape {
    INVISIBLE, MODEL
}
