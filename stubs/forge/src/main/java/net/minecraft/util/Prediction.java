// Stand-in of Minecraft's Prediction (host API), plain, written from this project's callers.
package net.minecraft.util;

public enum Prediction {
    SERVER_ONLY
}
