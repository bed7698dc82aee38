// Stand-in of Minecraft's Animal (host API), plain, written from this project's callers.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;

public class Animal extends Mob {
}
