// Stand-in of Minecraft's LidBlockEntity (host API), plain, written from this project's callers.
package net.minecraft.world.level.block.entity;

public interface LidBlockEntity {
    float getOpenNess(float partialTicks);
}
