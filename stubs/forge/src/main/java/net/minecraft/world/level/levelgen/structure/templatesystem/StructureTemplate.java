// Stand-in of Minecraft's StructureTemplate (host API), plain, written from this project's callers.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

import java.util.Map;

/** Blocks by position relative to the template's corner. */
public class StructureTemplate {
    private final Vec3i size;
    private final Map<BlockPos, BlockState> blocks;

    public StructureTemplate(Vec3i size, Map<BlockPos, BlockState> blocks) {
        this.size = size;
        this.blocks = blocks;
    }

    public Vec3i getSize() {
        return size;
    }

    /** Sets each block at pos plus its position turned about the settings' pivot. */
    public boolean placeInWorld(ServerLevelAccessor level, BlockPos pos, BlockPos pivot, StructurePlaceSettings settings,
                                RandomSource random, int flags) {
        BlockPos p0 = settings.getRotationPivot();
        int px = p0.getX(), pz = p0.getZ();
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            int x = e.getKey().getX(), y = e.getKey().getY(), z = e.getKey().getZ();
            BlockPos turned = switch (settings.getRotation()) {
                case NONE -> e.getKey();
                case CLOCKWISE_90 -> new BlockPos(px + pz - z, y, pz - px + x);
                case CLOCKWISE_180 -> new BlockPos(2 * px - x, y, 2 * pz - z);
                case COUNTERCLOCKWISE_90 -> new BlockPos(px - pz + z, y, px + pz - x);
            };
            level.setBlock(pos.offset(turned.getX(), turned.getY(), turned.getZ()), e.getValue(), flags);
        }
        return true;
    }
}
