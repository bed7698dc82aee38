// Stand-in of Minecraft's LevelAccessor (host API), plain, written from this project's callers.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
    boolean isClientSide();
}
