// Stand-in of Minecraft's BlockEntityRenderer (host API), plain, written from this project's callers.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRenderer<T extends BlockEntity> {
}
