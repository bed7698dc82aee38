/*
 * Draws shop chests on the client with the standard chest renderer; because the entity's openness
 * is always 0, the lid is always drawn closed.
 */
package com.solvabex.racconmoney;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.ChestRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ShopChestRenderer extends ChestRenderer<ShopChestBlockEntity> {

    public ShopChestRenderer(BlockEntityRendererProvider.Context context) {
        super(context);
    }

    // ChestRenderer, ShopChestBlockEntity içindeki getOpenNess metodunu
    // otomatik olarak kullanacaktır.
}
