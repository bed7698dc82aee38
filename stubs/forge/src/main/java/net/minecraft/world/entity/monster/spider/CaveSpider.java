// Stand-in of Minecraft's CaveSpider (host API), plain, written from this project's callers.
package net.minecraft.world.entity.monster.spider;


public class CaveSpider extends Spider {
}
