// Stand-in of Minecraft's Evoker (host API), plain, written from this project's callers.
package net.minecraft.world.entity.monster.illager;

import net.minecraft.world.entity.monster.Monster;

public class Evoker extends Monster {
}
