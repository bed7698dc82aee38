// Stand-in of Minecraft's InteractionHand (host API), plain, written from this project's callers.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
