/*
 * Phone home screen that the client opens whenever a `SyncPhoneMessage` arrives. It shows a grid
 * of `AppIcon` buttons on a gradient drawn inside the same centred 140 by 250 phone body. The bank
 * and estate icons open their screens and pass along the balance and debt snapshot held here.
 * Those screens hand the values back on return. The other two icons run empty actions. `AppIcon`
 * draws its own coloured square, enlarged first letter, and label, and brightens on hover.
 */
package com.solvabex.racconmoney;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;

public class PhoneHomeScreen extends Screen {
    /**
     * These values are only passed through to the app screens; this screen never draws them.
     */
    private final int balance;
    private final int debt;

    private final int phoneWidth = 140;
    private final int phoneHeight = 250;

    public PhoneHomeScreen(int balance, int debt) {
        super(Component.literal("Akıllı Telefon"));
        this.balance = balance;
        this.debt = debt;
    }

    @Override
    protected void init() {
        super.init();
        int startX = this.width / 2 - phoneWidth / 2;
        int startY = this.height / 2 - phoneHeight / 2;

        // Create app icons
        this.addRenderableWidget(new AppIcon(startX + 20, startY + 40, 24, 24, "Banka", 0xFF0066CC, () -> {
            Minecraft.getInstance().setScreen(new PhoneBankScreen(balance, debt));
        }));

        this.addRenderableWidget(new AppIcon(startX + 58, startY + 40, 24, 24, "Emlak", 0xFF22AA55, () -> {
            Minecraft.getInstance().setScreen(new PhoneEstateScreen(balance, debt));
        }));

        // An empty action makes the icon clickable but inert.
        this.addRenderableWidget(new AppIcon(startX + 96, startY + 40, 24, 24, "Borsa", 0xFFAA2222, () -> {}));
        
        this.addRenderableWidget(new AppIcon(startX + 20, startY + 90, 24, 24, "Ayarlar", 0xFF666666, () -> {}));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        int startX = this.width / 2 - phoneWidth / 2;
        int startY = this.height / 2 - phoneHeight / 2;
        int centerX = this.width / 2;

        // Phone Outer Bezel
        guiGraphics.fill(startX, startY, startX + phoneWidth, startY + phoneHeight, 0xFF0F0F0F);
        
        // Phone Screen area background
        guiGraphics.fillGradient(startX + 3, startY + 3, startX + phoneWidth - 3, startY + phoneHeight - 3, 0xFF5D9CEC, 0xFF2B5C8F);
        
        // Notch
        guiGraphics.fill(centerX - 25, startY + 3, centerX + 25, startY + 15, 0xFF000000);
        
        // Time and signal layout
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");
        String timeStr = LocalTime.now().format(formatter);
        guiGraphics.text(this.font, timeStr, startX + 10, startY + 8, 0xFFFFFF, false);
        guiGraphics.text(this.font, "ıll 98%", startX + phoneWidth - 40, startY + 8, 0xFFFFFF, false);

        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Inner, non-static button, so each instance belongs to a `PhoneHomeScreen`; pressing it calls
     * the `Runnable` supplied at creation.
     */
    private class AppIcon extends AbstractButton {
        private final Runnable onPress;
        private final int bgColor;

        public AppIcon(int x, int y, int width, int height, String msg, int bgColor, Runnable onPress) {
            super(x, y, width, height, Component.literal(msg));
            this.onPress = onPress;
            this.bgColor = bgColor;
        }

        @Override
        public void onPress(InputWithModifiers input) {
            this.onPress.run();
        }

        @Override
        protected void extractWidgetRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
            // The hover state picks a brightened copy of the icon colour for this frame only; the
            // stored colour stays unchanged.
            int c = this.isHovered ? BrightenColor(bgColor) : bgColor;
            guiGraphics.fill(this.getX(), this.getY(), this.getX() + this.width, this.getY() + this.height, c);
            
            // Draw letter icon
            String text = this.getMessage().getString();
            // Taking the first character needs a non-empty label, or `substring` throws. Every
            // label given in `init` has at least one character.
            String firstLetter = text.substring(0, 1);
            guiGraphics.pose().pushMatrix();
            guiGraphics.pose().scale(1.5f, 1.5f);
            // The letter is shifted up 3 pixels before dividing by the 1.5 scale, so it sits about
            // centred in the 24-pixel square.
            guiGraphics.centeredText(Minecraft.getInstance().font, firstLetter, (int)((this.getX() + this.width / 2) / 1.5f), (int)((this.getY() + this.height / 2 - 3) / 1.5f), 0xFFFFFF);
            guiGraphics.pose().popMatrix();
            
            // Draw name below
            guiGraphics.pose().pushMatrix();
            guiGraphics.pose().scale(0.8f, 0.8f);
            // The name is drawn at `y + height + 2`, below the widget's own bounds, so it can be
            // seen but not clicked.
            guiGraphics.centeredText(Minecraft.getInstance().font, text, (int)((this.getX() + this.width / 2) / 0.8f), (int)((this.getY() + this.height + 2) / 0.8f), 0xEEEEEE);
            guiGraphics.pose().popMatrix();
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
        }

        /**
         * Adds 40 to each colour channel, caps it at 255, and keeps alpha. For example, 0xFF0066CC
         * becomes 0xFF288EF4: 0x00 to 0x28, 0x66 to 0x8E, 0xCC to 0xF4.
         */
        private int BrightenColor(int color) {
            int a = (color >> 24) & 0xFF;
            int r = (color >> 16) & 0xFF;
            int g = (color >> 8) & 0xFF;
            int b = color & 0xFF;
            r = Math.min(255, r + 40);
            g = Math.min(255, g + 40);
            b = Math.min(255, b + 40);
            return (a << 24) | (r << 16) | (g << 8) | b;
        }
    }
}
