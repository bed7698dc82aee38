// Stand-in of Forge's PlayerInteractEvent (host API), plain, written from this project's callers.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.event.characteristic.Cancellable;

public class PlayerInteractEvent {
    private final Player player;
    private final BlockPos pos;

    /**
     * Holds only the player and position, unlike Forge's, which also gives the hand, face and
     * level.
     */
    public PlayerInteractEvent(Player player, BlockPos pos) {
        this.player = player;
        this.pos = pos;
    }

    public Player getEntity() {
        return player;
    }

    public BlockPos getPos() {
        return pos;
    }

    public static class RightClickBlock extends PlayerInteractEvent implements Cancellable {
        public RightClickBlock(Player player, BlockPos pos) {
            super(player, pos);
        }
    }
}
