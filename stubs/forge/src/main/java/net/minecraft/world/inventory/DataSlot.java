// Stand-in of Minecraft's DataSlot (host API), plain, written from this project's callers.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    public abstract int get();

    public abstract void set(int value);
}
