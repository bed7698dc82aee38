package com.solvabex.racconmoney;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * balance and debt are snapshots taken when the screen was built. They do not change until a new
 * SyncPhoneMessage reopens the home screen.
 */
public class PhoneBankScreen extends Screen {
    private final int balance;
    private final int debt;
    
    private EditBox targetPlayerBox;
    private EditBox amountBox;

    private final int phoneWidth = 140;
    private final int phoneHeight = 250;

    public PhoneBankScreen(int balance, int debt) {
        super(Component.m_237113_("Banka Uygulaması"));
        this.balance = balance;
        this.debt = debt;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centers the 140x250 phone. For example, a width of 480 gives startX = 240 - 70 = 170.
        // The render method repeats this formula, so widgets and drawing stay aligned.
        int startX = this.f_96543_ / 2 - phoneWidth / 2;
        int startY = this.f_96544_ / 2 - phoneHeight / 2;

        targetPlayerBox = new EditBox(this.f_96547_, startX + 15, startY + 115, 110, 16, Component.m_237113_("Oyuncu"));
        targetPlayerBox.m_94199_(16);
        targetPlayerBox.m_94144_("Kime");
        this.m_142416_(targetPlayerBox);

        amountBox = new EditBox(this.f_96547_, startX + 15, startY + 135, 110, 16, Component.m_237113_("Miktar"));
        // At most 8 characters, so the largest typed value is 99,999,999, which fits in an int.
        amountBox.m_94199_(8);
        amountBox.m_94144_("Miktar");
        this.m_142416_(amountBox);

        // "Send" Button
        this.m_142416_(Button.m_253074_(Component.m_237113_("Gönder"), b -> {
            try {
                // A non-numeric amount sends nothing and shows no message.
                int val = Integer.parseInt(amountBox.m_94155_());
                String target = targetPlayerBox.m_94155_();
                ShopNetworking.sendToServer(new PhoneActionMessage(0, target, val));
            } catch (NumberFormatException ignored) {}
        }).m_252987_(startX + 15, startY + 155, 110, 20).m_253136_());

        // "Pay Debt" Button
        this.m_142416_(Button.m_253074_(Component.m_237113_("Borç Öde"), b -> {
            try {
                int val = Integer.parseInt(amountBox.m_94155_());
                // Debt payment sends an empty name. The server's debt branch never reads
                // targetName.
                ShopNetworking.sendToServer(new PhoneActionMessage(1, "", val));
            } catch (NumberFormatException ignored) {}
        }).m_252987_(startX + 15, startY + 180, 110, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("< Geri"), b -> {
            Minecraft.m_91087_().m_91152_(new PhoneHomeScreen(balance, debt));
        }).m_252987_(startX + 15, startY + phoneHeight - 35, 110, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        
        int startX = this.f_96543_ / 2 - phoneWidth / 2;
        int startY = this.f_96544_ / 2 - phoneHeight / 2;
        int centerX = this.f_96543_ / 2;

        // Body
        guiGraphics.m_280509_(startX, startY, startX + phoneWidth, startY + phoneHeight, 0xFF0F0F0F);
        guiGraphics.m_280509_(startX + 3, startY + 3, startX + phoneWidth - 3, startY + phoneHeight - 3, 0xFFF0F0F0);
        
        // Top Bar
        guiGraphics.m_280509_(startX + 3, startY + 3, startX + phoneWidth - 3, startY + 35, 0xFF0066CC); // Blue bank theme
        guiGraphics.m_280509_(centerX - 25, startY + 3, centerX + 25, startY + 15, 0xFF000000);
        guiGraphics.m_280137_(this.f_96547_, "Solvabex Bank", centerX, startY + 22, 0xFFFFFF);

        // Time and signal layout
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");
        String timeStr = LocalTime.now().format(formatter);
        guiGraphics.m_280056_(this.f_96547_, timeStr, startX + 10, startY + 8, 0xFFFFFF, false);
        guiGraphics.m_280056_(this.f_96547_, "ıll 98%", startX + phoneWidth - 40, startY + 8, 0xFFFFFF, false);

        // Balance display
        guiGraphics.m_280509_(startX + 10, startY + 40, startX + phoneWidth - 10, startY + 80, 0xFFFFFFFF);
        guiGraphics.m_280137_(this.f_96547_, "Bakiye", centerX, startY + 45, 0xFF888888);
        guiGraphics.m_280168_().m_85836_();
        // While scaled 1.5x, coordinates are divided by 1.5 so the text lands at the unscaled
        // position. For example, centerX 240 becomes 160.
        guiGraphics.m_280168_().m_85841_(1.5f, 1.5f, 1.5f);
        guiGraphics.m_280137_(this.f_96547_, String.format("%,d", balance) + " ₺", (int)(centerX / 1.5f), (int)((startY + 58) / 1.5f), 0xFF22AA55);
        guiGraphics.m_280168_().m_85849_();

        // The debt line appears only when there is a positive debt.
        if (debt > 0) {
            guiGraphics.m_280137_(this.f_96547_, "Kredi Borcu: " + String.format("%,d", debt) + " ₺", centerX, startY + 85, 0xFFCC0000);
        }

        guiGraphics.m_280056_(this.f_96547_, "Havale:", startX + 15, startY + 100, 0xFF444444, false);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
