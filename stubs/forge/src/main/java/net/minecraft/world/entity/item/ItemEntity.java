// Stand-in of Minecraft's ItemEntity (host API), plain, written from this project's callers.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack item;
    private Entity thrower;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level);
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setThrower(Entity thrower) {
        this.thrower = thrower;
    }

    /** The entity that threw this item, or null. */
    public Entity getOwner() {
        return thrower;
    }
}
