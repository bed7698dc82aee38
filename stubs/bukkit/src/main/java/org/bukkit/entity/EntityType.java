// Stand-in of the Bukkit API (org.bukkit.entity.EntityType): plain, written from racconmoney's callers.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ITEM,
    BLAZE, CAVE_SPIDER, CREEPER, DROWNED, ENDERMAN, ENDER_DRAGON, EVOKER, GHAST, HUSK, MAGMA_CUBE, PHANTOM,
    PIGLIN_BRUTE, RAVAGER, SKELETON, SLIME, SPIDER, STRAY, WARDEN, WITCH, WITHER, WITHER_SKELETON, ZOMBIE,
    COW, PIG, SHEEP, CHICKEN, RABBIT
}
