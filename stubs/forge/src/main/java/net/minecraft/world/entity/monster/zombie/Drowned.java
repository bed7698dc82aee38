// Stand-in of Minecraft's Drowned (host API), plain, written from this project's callers.
package net.minecraft.world.entity.monster.zombie;


public class Drowned extends Zombie {
}
