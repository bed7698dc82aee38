/*
 * Runs a daily tax-and-interest pass on the server. A counter throttles the tick handler to one
 * check every 20 ticks. Each check reads the overworld clock, splits it into a day number and a
 * time of day, and runs MoneyData's tax and then its interest inside the morning window. The
 * last-tax day stored in MoneyData keeps the pass to once per in-game day.
 */
package com.solvabex.racconmoney;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "racconmoney", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TaxEvents {

    /**
     * Shared across all ticks and set back to 0 each time it reaches 20, so a check runs once per
     * 20 server ticks.
     */
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent.Post event) {
        // Her 20 tickte bir (1 saniyede bir) kontrol et
        tickCounter++;
        if (tickCounter < 20) return;
        tickCounter = 0;

        MinecraftServer server = event.server();
        if (server != null) {
            ServerLevel overworld = server.getLevel(Level.OVERWORLD);
            if (overworld != null) {
                long dayTime = overworld.getOverworldClockTime();
                // A day is 24000 ticks. For example, a clock of 49030 gives day 2 and time 1030,
                // which falls inside the window below.
                long currentDay = dayTime / 24000L;
                long timeOfDay = dayTime % 24000L;

                MoneyData data = MoneyData.get(overworld);

                // 1000 ile 1040 ticks aralığında ise (Sabah 07:00 - 07:02 arası)
                if (timeOfDay >= 1000L && timeOfDay < 1040L) {
                    // Eğer bugün vergi alınmadıysa
                    if (currentDay > data.getLastTaxDay()) {
                        // The day is recorded before tax is applied, so the next check 20 ticks
                        // later, still inside the 40-tick window, sees today as already done.
                        data.setLastTaxDay(currentDay); // Kaydı güncelle
                        data.applyTax(server);          // Vergiyi uygula
                        data.applyInterest(server);     // Faizi uygula
                    }
                }
            }
        }
    }
}
