// Stand-in of Minecraft's Creeper (host API), plain, written from this project's callers.
package net.minecraft.world.entity.monster;


public class Creeper extends Monster {
}
