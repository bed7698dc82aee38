// Stand-in of Minecraft's EnderDragon (host API), plain, written from this project's callers.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.Mob;

public class EnderDragon extends Mob {
}
