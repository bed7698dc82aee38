// Stand-in of Minecraft's SoundSource (host API), plain, written from this project's callers.
package net.minecraft.sounds;

public enum SoundSource {
    PLAYERS
}
