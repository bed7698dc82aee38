// Stand-in of Minecraft's Ravager (host API), plain, written from this project's callers.
package net.minecraft.world.entity.monster;


public class Ravager extends Monster {
}
