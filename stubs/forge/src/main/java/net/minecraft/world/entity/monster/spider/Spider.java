// Stand-in of Minecraft's Spider (host API), plain, written from this project's callers.
package net.minecraft.world.entity.monster.spider;

import net.minecraft.world.entity.monster.Monster;

public class Spider extends Monster {
}
