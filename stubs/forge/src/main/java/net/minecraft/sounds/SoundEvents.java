// Stand-in of Minecraft's SoundEvents (host API), plain, written from this project's callers.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent PLAYER_LEVELUP = new SoundEvent("entity.player.levelup");
}
