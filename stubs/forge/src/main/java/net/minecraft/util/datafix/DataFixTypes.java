// Stand-in of Minecraft's DataFixTypes (host API), plain, written from this project's callers.
package net.minecraft.util.datafix;

public enum DataFixTypes {
    SAVED_DATA_COMMAND_STORAGE
}
