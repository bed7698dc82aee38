// Stand-in of the Bukkit API (org.bukkit.entity.Animals): plain, written from racconmoney's callers.
package org.bukkit.entity;

/** A passive animal. */
public interface Animals extends LivingEntity {
}
