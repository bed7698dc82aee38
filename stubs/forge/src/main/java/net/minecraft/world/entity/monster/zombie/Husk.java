// Stand-in of Minecraft's Husk (host API), plain, written from this project's callers.
package net.minecraft.world.entity.monster.zombie;


public class Husk extends Zombie {
}
