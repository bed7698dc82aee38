// Stand-in of Minecraft's InteractionResult (host API), plain, written from this project's callers.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS, FAIL
}
