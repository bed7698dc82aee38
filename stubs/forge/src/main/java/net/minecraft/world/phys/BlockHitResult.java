// Stand-in of Minecraft's BlockHitResult (host API), plain, written from this project's callers.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record BlockHitResult(BlockPos blockPos) {
}
