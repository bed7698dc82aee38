package com.solvabex.racconmoney;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Launcher screen. It holds balance and debt only to pass them to the app screens it opens.
 */
public class PhoneHomeScreen extends Screen {
    private final int balance;
    private final int debt;

    private final int phoneWidth = 140;
    private final int phoneHeight = 250;

    public PhoneHomeScreen(int balance, int debt) {
        super(Component.m_237113_("Akıllı Telefon"));
        this.balance = balance;
        this.debt = debt;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int startX = this.f_96543_ / 2 - phoneWidth / 2;
        int startY = this.f_96544_ / 2 - phoneHeight / 2;

        // Create app icons
        this.m_142416_(new AppIcon(startX + 20, startY + 40, 24, 24, "Banka", 0xFF0066CC, () -> {
            Minecraft.m_91087_().m_91152_(new PhoneBankScreen(balance, debt));
        }));

        this.m_142416_(new AppIcon(startX + 58, startY + 40, 24, 24, "Emlak", 0xFF22AA55, () -> {
            Minecraft.m_91087_().m_91152_(new PhoneEstateScreen(balance, debt));
        }));

        this.m_142416_(new AppIcon(startX + 96, startY + 40, 24, 24, "Borsa", 0xFFAA2222, () -> {}));
        
        this.m_142416_(new AppIcon(startX + 20, startY + 90, 24, 24, "Ayarlar", 0xFF666666, () -> {}));
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        
        int startX = this.f_96543_ / 2 - phoneWidth / 2;
        int startY = this.f_96544_ / 2 - phoneHeight / 2;
        int centerX = this.f_96543_ / 2;

        // Phone Outer Bezel
        guiGraphics.m_280509_(startX, startY, startX + phoneWidth, startY + phoneHeight, 0xFF0F0F0F);
        
        // Phone Screen area background
        guiGraphics.m_280024_(startX + 3, startY + 3, startX + phoneWidth - 3, startY + phoneHeight - 3, 0xFF5D9CEC, 0xFF2B5C8F);
        
        // Notch
        guiGraphics.m_280509_(centerX - 25, startY + 3, centerX + 25, startY + 15, 0xFF000000);
        
        // Time and signal layout
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");
        String timeStr = LocalTime.now().format(formatter);
        guiGraphics.m_280056_(this.f_96547_, timeStr, startX + 10, startY + 8, 0xFFFFFF, false);
        guiGraphics.m_280056_(this.f_96547_, "ıll 98%", startX + phoneWidth - 40, startY + 8, 0xFFFFFF, false);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Colored square showing the label's first letter at 1.5x, with the full label at 0.8x below
     * it.
     */
    private class AppIcon extends AbstractButton {
        private final Runnable onPress;
        private final int bgColor;

        public AppIcon(int x, int y, int width, int height, String msg, int bgColor, Runnable onPress) {
            super(x, y, width, height, Component.m_237113_(msg));
            this.onPress = onPress;
            this.bgColor = bgColor;
        }

        @Override
        public void m_5691_() {
            this.onPress.run();
        }

        @Override
        protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            int c = this.f_93622_ ? BrightenColor(bgColor) : bgColor;
            guiGraphics.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.f_93618_, this.m_252907_() + this.f_93619_, c);
            
            // Draw letter icon
            String text = this.m_6035_().getString();
            // Needs a non-empty label, or substring throws. Every label passed in this screen has
            // at least one character.
            String firstLetter = text.substring(0, 1);
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_85841_(1.5f, 1.5f, 1.5f);
            // The "- 3" raises the letter toward the vertical middle. Dividing by 1.5 offsets the
            // scale. For example, 170 + 20 + 12 = 202 becomes 134.
            guiGraphics.m_280137_(Minecraft.m_91087_().f_91062_, firstLetter, (int)((this.m_252754_() + this.f_93618_ / 2) / 1.5f), (int)((this.m_252907_() + this.f_93619_ / 2 - 3) / 1.5f), 0xFFFFFF);
            guiGraphics.m_280168_().m_85849_();
            
            // Draw name below
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_85841_(0.8f, 0.8f, 0.8f);
            // The label is drawn 2 px below the icon's bottom edge, in 0.8x space.
            guiGraphics.m_280137_(Minecraft.m_91087_().f_91062_, text, (int)((this.m_252754_() + this.f_93618_ / 2) / 0.8f), (int)((this.m_252907_() + this.f_93619_ + 2) / 0.8f), 0xEEEEEE);
            guiGraphics.m_280168_().m_85849_();
        }

        @Override
        protected void m_168797_(NarrationElementOutput narrationElementOutput) {
        }

        /**
         * Adds 40 to each RGB channel, capped at 255, and keeps alpha. 0xFF0066CC becomes
         * 0xFF288EF4.
         */
        private int BrightenColor(int color) {
            // Masking after the shift matters: without it, alpha 0xFF would come out as -1,
            // because >> keeps the sign bit.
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
