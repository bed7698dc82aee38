// Stand-in of Minecraft's SoundEvent (host API), plain, written from this project's callers.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
