// Stand-in of Minecraft's PiglinBrute (host API), plain, written from this project's callers.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.monster.Monster;

public class PiglinBrute extends Monster {
}
