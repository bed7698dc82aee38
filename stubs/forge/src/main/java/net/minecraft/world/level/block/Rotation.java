// Stand-in of Minecraft's Rotation (host API), plain, written from this project's callers.
package net.minecraft.world.level.block;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90
}
