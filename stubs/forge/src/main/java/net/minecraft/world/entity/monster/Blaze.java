// Stand-in of Minecraft's Blaze (host API), plain, written from this project's callers.
package net.minecraft.world.entity.monster;


public class Blaze extends Monster {
}
