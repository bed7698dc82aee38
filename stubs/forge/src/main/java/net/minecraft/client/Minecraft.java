// Stand-in of Minecraft's Minecraft (host API), plain, written from this project's callers.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;

/** The client half of the one-process game: the local player and the open screen. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public Screen screen;
    public final Font font = new Font();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /** Opens a screen at the GUI size 427x240; closing a menu's screen closes the menu. */
    public void setScreen(Screen screen) {
        if (this.screen instanceof AbstractContainerScreen<?> && screen == null && player != null) {
            player.getServerPlayer().containerMenu = null;
        }
        this.screen = screen;
        if (screen != null) screen.init(this, 427, 240);
    }
}
