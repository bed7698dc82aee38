/*
 * Renders shop chest items by reusing one ShopChestBlockEntity built at construction: each render
 * call ignores the stack and display context and hands that block entity to the client's block
 * entity dispatcher.
 */
package com.solvabex.racconmoney;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ShopChestItemRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * Built once and reused for every render call.
     */
    private final ShopChestBlockEntity chest;

    public ShopChestItemRenderer(BlockEntityRenderDispatcher dispatcher, EntityModelSet models) {
        super(dispatcher, models);
        // SHOP_CHEST must already be registered when this renderer is constructed, because get()
        // is called here.
        this.chest = new ShopChestBlockEntity(BlockPos.f_121853_, SolvabexMoney.SHOP_CHEST.get().m_49966_());
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        BlockEntityRenderDispatcher dispatcher = Minecraft.m_91087_().m_167982_();
        dispatcher.m_112272_(this.chest, poseStack, buffer, packedLight, packedOverlay);
    }
}
