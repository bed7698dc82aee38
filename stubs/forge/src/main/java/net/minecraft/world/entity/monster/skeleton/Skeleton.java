// Stand-in of Minecraft's Skeleton (host API), plain, written from this project's callers.
package net.minecraft.world.entity.monster.skeleton;

import net.minecraft.world.entity.monster.Monster;

public class Skeleton extends Monster {
}
