// Stand-in of the Bukkit API (org.bukkit.entity.LivingEntity): plain, written from racconmoney's callers.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
    /** The player who killed this entity, or null. */
    Player getKiller();
}
