// Stand-in of Minecraft's Warden (host API), plain, written from this project's callers.
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.monster.Monster;

public class Warden extends Monster {
}
