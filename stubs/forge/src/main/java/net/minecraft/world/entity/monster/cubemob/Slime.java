// Stand-in of Minecraft's Slime (host API), plain, written from this project's callers.
package net.minecraft.world.entity.monster.cubemob;

import net.minecraft.world.entity.Mob;

public class Slime extends Mob {
}
