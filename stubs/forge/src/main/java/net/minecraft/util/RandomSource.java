// Stand-in of Minecraft's RandomSource (host API), plain, written from this project's callers.
package net.minecraft.util;

public class RandomSource {
}
