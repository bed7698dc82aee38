// Stand-in of Minecraft's CreativeModeTab (host API), plain, written from this project's callers.
package net.minecraft.world.item;

public class CreativeModeTab {
}
