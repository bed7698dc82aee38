/*
 * Draws a phone-styled bank screen showing a balance and debt snapshot passed in at construction.
 * It offers a recipient box, an amount box, and buttons that send transfer (0) or debt payment (1)
 * requests as `PhoneActionMessage`. The screen never updates its own figures. The server's
 * `SyncPhoneMessage` reply replaces it with a fresh home screen carrying the new values. The
 * layout is recomputed from the screen size in both `init` and rendering, so widgets and drawn
 * panels line up.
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

public class PhoneBankScreen extends Screen {
    /**
     * These are fixed when the screen opens; they are shown as is and handed back to the home
     * screen on Back.
     */
    private final int balance;
    private final int debt;
    
    private EditBox targetPlayerBox;
    private EditBox amountBox;

    /**
     * All widget and panel positions are offsets from a 140 by 250 box centred on the window.
     */
    private final int phoneWidth = 140;
    private final int phoneHeight = 250;

    public PhoneBankScreen(int balance, int debt) {
        super(Component.literal("Banka Uygulaması"));
        this.balance = balance;
        this.debt = debt;
    }

    @Override
    protected void init() {
        super.init();
        // For example, a 400-wide window gives startX = 200 - 70 = 130.
        int startX = this.width / 2 - phoneWidth / 2;
        int startY = this.height / 2 - phoneHeight / 2;

        targetPlayerBox = new EditBox(this.font, startX + 15, startY + 115, 110, 16, Component.literal("Oyuncu"));
        targetPlayerBox.setMaxLength(16);
        // The starting text is a real value rather than a hint. Pressing Send before replacing the
        // amount text fails to parse, and nothing is sent.
        targetPlayerBox.setValue("Kime");
        this.addRenderableWidget(targetPlayerBox);

        amountBox = new EditBox(this.font, startX + 15, startY + 135, 110, 16, Component.literal("Miktar"));
        // Eight characters keep any parsed amount within int range, at most 99,999,999. A leading
        // minus still parses, and the server rejects it.
        amountBox.setMaxLength(8);
        amountBox.setValue("Miktar");
        this.addRenderableWidget(amountBox);

        // "Send" Button
        this.addRenderableWidget(Button.builder(Component.literal("Gönder"), b -> {
            try {
                // A non-numeric amount throws here and is swallowed, so no packet goes out and no
                // message is shown.
                int val = Integer.parseInt(amountBox.getValue());
                String target = targetPlayerBox.getValue();
                ShopNetworking.sendToServer(new PhoneActionMessage(0, target, val));
            } catch (NumberFormatException ignored) {}
        }).bounds(startX + 15, startY + 155, 110, 20).build());

        // "Pay Debt" Button
        this.addRenderableWidget(Button.builder(Component.literal("Borç Öde"), b -> {
            try {
                int val = Integer.parseInt(amountBox.getValue());
                // The target name is empty because the server's pay-debt branch never reads it.
                ShopNetworking.sendToServer(new PhoneActionMessage(1, "", val));
            } catch (NumberFormatException ignored) {}
        }).bounds(startX + 15, startY + 180, 110, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("< Geri"), b -> {
            // Going back passes the same opening snapshot, not the result of any request sent from
            // here.
            Minecraft.getInstance().setScreen(new PhoneHomeScreen(balance, debt));
        }).bounds(startX + 15, startY + phoneHeight - 35, 110, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Recomputing the same centring as in `init` keeps the drawn phone under the widgets after
        // a window resize.
        int startX = this.width / 2 - phoneWidth / 2;
        int startY = this.height / 2 - phoneHeight / 2;
        int centerX = this.width / 2;

        // Body
        guiGraphics.fill(startX, startY, startX + phoneWidth, startY + phoneHeight, 0xFF0F0F0F);
        guiGraphics.fill(startX + 3, startY + 3, startX + phoneWidth - 3, startY + phoneHeight - 3, 0xFFF0F0F0);
        
        // Top Bar
        guiGraphics.fill(startX + 3, startY + 3, startX + phoneWidth - 3, startY + 35, 0xFF0066CC); // Blue bank theme
        guiGraphics.fill(centerX - 25, startY + 3, centerX + 25, startY + 15, 0xFF000000);
        guiGraphics.centeredText(this.font, "Solvabex Bank", centerX, startY + 22, 0xFFFFFF);

        // Time and signal layout
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");
        // The clock shows the client machine's local time, formatted each frame.
        String timeStr = LocalTime.now().format(formatter);
        guiGraphics.text(this.font, timeStr, startX + 10, startY + 8, 0xFFFFFF, false);
        guiGraphics.text(this.font, "ıll 98%", startX + phoneWidth - 40, startY + 8, 0xFFFFFF, false);

        // Balance display
        guiGraphics.fill(startX + 10, startY + 40, startX + phoneWidth - 10, startY + 80, 0xFFFFFFFF);
        guiGraphics.centeredText(this.font, "Bakiye", centerX, startY + 45, 0xFF888888);
        guiGraphics.pose().pushMatrix();
        // Text is drawn at 1.5 times size, so its coordinates are divided by 1.5 first. A centreX
        // of 200 becomes 133 in scaled space and lands back near 200 on screen.
        guiGraphics.pose().scale(1.5f, 1.5f);
        guiGraphics.centeredText(this.font, String.format("%,d", balance) + " ₺", (int)(centerX / 1.5f), (int)((startY + 58) / 1.5f), 0xFF22AA55);
        guiGraphics.pose().popMatrix();

        // The debt line is drawn only when the debt is positive.
        if (debt > 0) {
            guiGraphics.centeredText(this.font, "Kredi Borcu: " + String.format("%,d", debt) + " ₺", centerX, startY + 85, 0xFFCC0000);
        }

        guiGraphics.text(this.font, "Havale:", startX + 15, startY + 100, 0xFF444444, false);

        // Widgets are drawn last so the boxes and buttons sit on top of the filled panels.
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
