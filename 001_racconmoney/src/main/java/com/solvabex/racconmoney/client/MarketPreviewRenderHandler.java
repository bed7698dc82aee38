package com.solvabex.racconmoney.client;

import com.solvabex.racconmoney.SolvabexMoney;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "racconmoney", value = Dist.CLIENT)
public class MarketPreviewRenderHandler {

    /** Whether the builder was held on the last client tick. */
    private static boolean wasHolding;

    /**
     * Either hand counts; returns false while there is no local player.
     */
    private static boolean isHoldingMarketBuilder(Minecraft mc) {
        if (mc.player == null) return false;
        return mc.player.getMainHandItem().is(SolvabexMoney.MARKET_BUILDER_ITEM.get())
                || mc.player.getOffhandItem().is(SolvabexMoney.MARKET_BUILDER_ITEM.get());
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        boolean holding = isHoldingMarketBuilder(mc);
        // This is sent once each time the item is taken in hand, not on every tick while it is held.
        if (holding && !wasHolding && mc.player != null) {
            // Market alanının boyutlarını oyuncuya mesaj olarak göster
            mc.player.sendSystemMessage(Component.literal("§6[Market Kurucu] §eAlan: §a20×16 Blok §7| §eYükseklik: §a9 Blok"));
        }
        wasHolding = holding;
    }
}
