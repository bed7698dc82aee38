// Stand-in of Minecraft's Font (host API), plain, written from this project's callers.
package net.minecraft.client.gui;

/** Text is not drawn: a font has no data here. */
public class Font {
}
