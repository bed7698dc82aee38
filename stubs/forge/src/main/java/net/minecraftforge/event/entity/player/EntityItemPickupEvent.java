// Stand-in of Forge's EntityItemPickupEvent (host API), plain, written from this project's callers.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.event.characteristic.Cancellable;

/**
 * Not a PlayerEvent in this stub, unlike Forge, whose pickup event extends PlayerEvent.
 */
public class EntityItemPickupEvent implements Cancellable {
    private final Player player;
    private final ItemEntity item;

    public EntityItemPickupEvent(Player player, ItemEntity item) {
        this.player = player;
        this.item = item;
    }

    public Player getEntity() {
        return player;
    }

    public ItemEntity getItem() {
        return item;
    }
}
