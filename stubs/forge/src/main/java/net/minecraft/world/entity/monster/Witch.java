// Stand-in of Minecraft's Witch (host API), plain, written from this project's callers.
package net.minecraft.world.entity.monster;


public class Witch extends Monster {
}
