// Stand-in of Forge's ItemFishedEvent (host API), plain, written from this project's callers.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.event.characteristic.Cancellable;

import java.util.List;

/**
 * Carries no hook entity or rod damage, unlike Forge's ItemFishedEvent.
 */
public class ItemFishedEvent implements Cancellable {
    private final List<ItemStack> drops;
    private final Player player;

    public ItemFishedEvent(List<ItemStack> drops, Player player) {
        this.drops = drops;
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }

    public List<ItemStack> getDrops() {
        return drops;
    }
}
