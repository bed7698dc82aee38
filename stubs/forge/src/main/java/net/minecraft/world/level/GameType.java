// Stand-in of Minecraft's GameType (host API), plain, written from this project's callers.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE
}
