// Stand-in of Minecraft's WitherBoss (host API), plain, written from this project's callers.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.monster.Monster;

public class WitherBoss extends Monster {
}
