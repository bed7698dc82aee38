// Stand-in of Minecraft's Phantom (host API), plain, written from this project's callers.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;

public class Phantom extends Mob {
}
