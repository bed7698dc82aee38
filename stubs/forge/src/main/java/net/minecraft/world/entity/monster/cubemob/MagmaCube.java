// Stand-in of Minecraft's MagmaCube (host API), plain, written from this project's callers.
package net.minecraft.world.entity.monster.cubemob;


public class MagmaCube extends Slime {
}
