// Stand-in of the Bukkit API (org.bukkit.event.player.PlayerFishEvent): plain, written from racconmoney's callers.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Holds a player and a state, uncancellable unlike Bukkit's.
 */
public class PlayerFishEvent extends Event {
    public enum State {
        CAUGHT_FISH
    }

    private final Player player;
    private final State state;

    public PlayerFishEvent(Player player, State state) {
        this.player = player;
        this.state = state;
    }

    public Player getPlayer() {
        return player;
    }

    public State getState() {
        return state;
    }
}
