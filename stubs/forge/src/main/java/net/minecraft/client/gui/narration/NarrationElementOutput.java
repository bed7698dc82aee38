// Stand-in of Minecraft's NarrationElementOutput (host API), plain, written from this project's callers.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
