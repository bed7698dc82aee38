// Stand-in of Minecraft's VoxelShape (host API), plain, written from this project's callers.
package net.minecraft.world.phys.shapes;

public record VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
}
