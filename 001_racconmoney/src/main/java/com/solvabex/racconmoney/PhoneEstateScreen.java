/*
 * Phone-styled land purchase screen. It reads two corner points from four numeric boxes and sends
 * them to the server as a `PhoneEstateActionMessage` with action 0. After sending, it returns
 * straight to the home screen with the same balance and debt it was opened with. It does no cost
 * math or coordinate checks of its own. It repeats the bank screen's centred 140 by 250 layout for
 * both widgets and drawing.
 */
package com.solvabex.racconmoney;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PhoneEstateScreen extends Screen {
    private final int balance;
    private final int debt;
    private final int phoneWidth = 140;
    private final int phoneHeight = 250;
    
    /**
     * These boxes start empty, so the buy button does nothing until all four hold integers.
     */
    private EditBox x1Box, z1Box, x2Box, z2Box;

    public PhoneEstateScreen(int balance, int debt) {
        super(Component.literal("Emlak Uygulamasi"));
        this.balance = balance;
        this.debt = debt;
    }

    @Override
    protected void init() {
        super.init();
        int startX = this.width / 2 - phoneWidth / 2;
        int startY = this.height / 2 - phoneHeight / 2;

        x1Box = new EditBox(this.font, startX + 15, startY + 65, 45, 12, Component.literal("X1"));
        z1Box = new EditBox(this.font, startX + 65, startY + 65, 45, 12, Component.literal("Z1"));
        x2Box = new EditBox(this.font, startX + 15, startY + 100, 45, 12, Component.literal("X2"));
        z2Box = new EditBox(this.font, startX + 65, startY + 100, 45, 12, Component.literal("Z2"));

        this.addRenderableWidget(x1Box);
        this.addRenderableWidget(z1Box);
        this.addRenderableWidget(x2Box);
        this.addRenderableWidget(z2Box);

        this.addRenderableWidget(Button.builder(Component.literal("Arsayi Satin Al"), b -> {
            // All four values must parse; if any one fails, the exception skips the send and the
            // screen change, so the player stays here to correct it.
            try {
                int x1 = Integer.parseInt(x1Box.getValue());
                int z1 = Integer.parseInt(z1Box.getValue());
                int x2 = Integer.parseInt(x2Box.getValue());
                int z2 = Integer.parseInt(z2Box.getValue());
                // Corners go out exactly as typed, in any order and with no range check on this
                // side.
                ShopNetworking.sendToServer(new PhoneEstateActionMessage(0, x1, z1, x2, z2));
                // The home screen gets the snapshot values this screen was built with, so it does
                // not yet reflect the purchase.
                Minecraft.getInstance().setScreen(new PhoneHomeScreen(balance, debt));
            } catch (NumberFormatException ignored) {}
        }).bounds(startX + 10, startY + 130, 120, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("< Geri"), b -> {
            Minecraft.getInstance().setScreen(new PhoneHomeScreen(balance, debt));
        }).bounds(startX + 10, startY + phoneHeight - 25, 120, 16).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        int startX = this.width / 2 - phoneWidth / 2;
        int startY = this.height / 2 - phoneHeight / 2;
        int centerX = this.width / 2;

        // Body
        guiGraphics.fill(startX, startY, startX + phoneWidth, startY + phoneHeight, 0xFF0F0F0F);
        guiGraphics.fill(startX + 3, startY + 3, startX + phoneWidth - 3, startY + phoneHeight - 3, 0xFFE0F0E0);
        
        // Top Bar
        guiGraphics.fill(startX + 3, startY + 3, startX + phoneWidth - 3, startY + 35, 0xFF22AA55); // Real estate green
        guiGraphics.fill(centerX - 25, startY + 3, centerX + 25, startY + 15, 0xFF000000);
        guiGraphics.centeredText(this.font, "Solvabex Emlak", centerX, startY + 22, 0xFFFFFF);

        // Time and signal layout
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");
        String timeStr = LocalTime.now().format(formatter);
        guiGraphics.text(this.font, timeStr, startX + 10, startY + 8, 0xFFFFFF, false);
        guiGraphics.text(this.font, "ill 98%", startX + phoneWidth - 40, startY + 8, 0xFFFFFF, false);

        // Labels are drawn at 0.8 scale, so positions are divided by 0.8. For example, startX + 15
        // = 145 becomes 181 in scaled space and is drawn back at 145.
        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().scale(0.8f, 0.8f);
        guiGraphics.text(this.font, "Birinci Kose (X1, Z1)", (int)((startX + 15) / 0.8f), (int)((startY + 55) / 0.8f), 0xFF444444, false);
        guiGraphics.text(this.font, "Ikinci Kose (X2, Z2)", (int)((startX + 15) / 0.8f), (int)((startY + 90) / 0.8f), 0xFF444444, false);
        // The per-block price here is fixed label text; nothing on this screen computes a cost
        // from the corners.
        guiGraphics.text(this.font, "Blok Basi: 2 TL", (int)((startX + 15) / 0.8f), (int)((startY + 120) / 0.8f), 0xFF22AA55, false);
        guiGraphics.pose().popMatrix();

        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
