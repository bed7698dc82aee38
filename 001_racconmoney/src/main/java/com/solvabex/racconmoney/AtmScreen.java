/*
 * Builds the ATM panel, a 176 by 110 box centred on the screen, with one row of deposit buttons
 * and one row of withdraw buttons. Each button sends an AtmMessage carrying a deposit flag and an
 * amount through ShopNetworking. The screen keeps no balance or cash of its own; the server moves
 * money and banknotes and answers in chat. extractBackground paints the panel from stacked fills,
 * and extractLabels writes the title and the two row captions.
 */
package com.solvabex.racconmoney;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * ATM screen: one row of deposit buttons and one of withdraw buttons; each sends an AtmMessage and
 * the server moves banknotes and bank balance.
 */
public class AtmScreen extends AbstractContainerScreen<AtmMenu> {
    /**
     * Each amount gets one deposit and one withdraw button in the same column, 52 pixels apart; a
     * fourth entry would start at 13 + 3 * 52 = 169 and end at 215, past the 176-pixel panel.
     */
    private static final int[] AMOUNTS = { 10, 100, 1000 };

    public AtmScreen(AtmMenu menu, Inventory playerInventory, Component title) {
        // These become imageWidth and imageHeight, which init and extractBackground use to centre
        // the panel.
        super(menu, playerInventory, title, 176, 110);
    }

    @Override
    protected void init() {
        super.init();
        // Top-left corner of the centred panel; on a 320-wide screen x is (320 - 176) / 2 = 72.
        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;

        for (int i = 0; i < AMOUNTS.length; i++) {
            int amount = AMOUNTS[i];
            // %,d groups digits using the default locale, so 1000 shows as "+1,000" under an
            // English locale; the lambda captures this iteration's amount, so each button sends
            // its own value.
            addRenderableWidget(Button.builder(Component.literal("+" + String.format("%,d", amount)), button ->
                            ShopNetworking.sendToServer(new AtmMessage(true, amount)))
                    .bounds(x + 13 + i * 52, y + 46, 46, 20).build());
            // The withdraw row reuses the deposit row's columns 36 pixels lower and sends false as
            // the deposit flag; tests find it by its label, such as "-100".
            addRenderableWidget(Button.builder(Component.literal("-" + String.format("%,d", amount)), button ->
                            ShopNetworking.sendToServer(new AtmMessage(false, amount)))
                    .bounds(x + 13 + i * 52, y + 82, 46, 20).build());
        }
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        // Same centring as init, so the painted panel lines up with the buttons placed there.
        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;
        int w = imageWidth;
        int h = imageHeight;

        // Three fills, each inset one pixel more than the last and painting over it, leave a
        // two-pixel frame around the body.
        graphics.fill(x, y, x + w, y + h, 0xFF141414);
        graphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, 0xFF3A4A6B);
        graphics.fill(x + 2, y + 2, x + w - 2, y + h - 2, 0xFF1C2434);

        // Drawn after the body so they cover it: a header band from y+2 to y+24, then a two-pixel
        // strip from y+24 to y+26.
        graphics.fill(x + 2, y + 2, x + w - 2, y + 24, 0xFF121824);
        graphics.fill(x + 2, y + 24, x + w - 2, y + 26, 0xFFD4AF37);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Coordinates here are relative to the panel: the captions at 34 and 70 sit 12 pixels
        // above the button rows at y+46 and y+82.
        graphics.text(font, "ATM - Solvabex Bank", 30, 9, 0xFFD4AF37, false);
        graphics.text(font, "Yatır (Deposit)", 13, 34, 0xFF55FF55, false);
        graphics.text(font, "Çek (Withdraw)", 13, 70, 0xFFFF5555, false);
    }
}
