// Stand-in of Minecraft's Zombie (host API), plain, written from this project's callers.
package net.minecraft.world.entity.monster.zombie;

import net.minecraft.world.entity.monster.Monster;

public class Zombie extends Monster {
}
