// Stand-in of Minecraft's Enderman (host API), plain, written from this project's callers.
package net.minecraft.world.entity.monster;


public class Enderman extends Monster {
}
