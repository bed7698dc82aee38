// Stand-in of Minecraft's Mob (host API), plain, written from this project's callers.
package net.minecraft.world.entity;

public class Mob extends LivingEntity {
}
