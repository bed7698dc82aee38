// Stand-in of Minecraft's ServerLevelAccessor (host API), plain, written from this project's callers.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface ServerLevelAccessor extends LevelAccessor {
    boolean setBlock(BlockPos pos, BlockState state, int flags);
}
