// Stand-in of Minecraft's BlockPos (host API), plain, written from this project's callers.
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos below() {
        return offset(0, -1, 0);
    }

    /**
     * Moves only x and z, unlike Minecraft, which also steps y.
     */
    public BlockPos relative(Direction direction, int distance) {
        return offset(direction.getStepX() * distance, 0, direction.getStepZ() * distance);
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(getX() + dx, getY() + dy, getZ() + dz);
    }

    public String toShortString() {
        return getX() + ", " + getY() + ", " + getZ();
    }
}
