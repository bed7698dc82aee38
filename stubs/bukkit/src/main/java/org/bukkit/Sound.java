// Stand-in of the Bukkit API (org.bukkit.Sound): plain, written from racconmoney's callers.
package org.bukkit;

public enum Sound {
    UI_TOAST_CHALLENGE_COMPLETE, ENTITY_ITEM_PICKUP, ENTITY_PLAYER_LEVELUP, ENTITY_EXPERIENCE_ORB_PICKUP
}
