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
 * Collects two corner coordinates and sends a purchase request. balance and debt are only carried
 * back to the home screen.
 */
public class PhoneEstateScreen extends Screen {
    private final int balance;
    private final int debt;
    private final int phoneWidth = 140;
    private final int phoneHeight = 250;
    
    private EditBox x1Box, z1Box, x2Box, z2Box;

    public PhoneEstateScreen(int balance, int debt) {
        super(Component.m_237113_("Emlak Uygulamasi"));
        this.balance = balance;
        this.debt = debt;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int startX = this.f_96543_ / 2 - phoneWidth / 2;
        int startY = this.f_96544_ / 2 - phoneHeight / 2;

        // Each box is 45 wide. The Z column starts at +65, leaving a 5 px gap after the X column.
        x1Box = new EditBox(this.f_96547_, startX + 15, startY + 65, 45, 12, Component.m_237113_("X1"));
        z1Box = new EditBox(this.f_96547_, startX + 65, startY + 65, 45, 12, Component.m_237113_("Z1"));
        x2Box = new EditBox(this.f_96547_, startX + 15, startY + 100, 45, 12, Component.m_237113_("X2"));
        z2Box = new EditBox(this.f_96547_, startX + 65, startY + 100, 45, 12, Component.m_237113_("Z2"));

        this.m_142416_(x1Box);
        this.m_142416_(z1Box);
        this.m_142416_(x2Box);
        this.m_142416_(z2Box);

        this.m_142416_(Button.m_253074_(Component.m_237113_("Arsayi Satin Al"), b -> {
            // All four boxes must parse. If one fails, nothing is sent and the screen stays open.
            try {
                int x1 = Integer.parseInt(x1Box.m_94155_());
                int z1 = Integer.parseInt(z1Box.m_94155_());
                int x2 = Integer.parseInt(x2Box.m_94155_());
                int z2 = Integer.parseInt(z2Box.m_94155_());
                // The corners are sent as typed. They are not reordered, so x1 may exceed x2.
                ShopNetworking.sendToServer(new PhoneEstateActionMessage(0, x1, z1, x2, z2));
                // The home screen gets the values captured when this screen opened, not
                // post-purchase ones.
                Minecraft.m_91087_().m_91152_(new PhoneHomeScreen(balance, debt));
            } catch (NumberFormatException ignored) {}
        }).m_252987_(startX + 10, startY + 130, 120, 20).m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("< Geri"), b -> {
            Minecraft.m_91087_().m_91152_(new PhoneHomeScreen(balance, debt));
        }).m_252987_(startX + 10, startY + phoneHeight - 25, 120, 16).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        
        int startX = this.f_96543_ / 2 - phoneWidth / 2;
        int startY = this.f_96544_ / 2 - phoneHeight / 2;
        int centerX = this.f_96543_ / 2;

        // Body
        guiGraphics.m_280509_(startX, startY, startX + phoneWidth, startY + phoneHeight, 0xFF0F0F0F);
        guiGraphics.m_280509_(startX + 3, startY + 3, startX + phoneWidth - 3, startY + phoneHeight - 3, 0xFFE0F0E0);
        
        // Top Bar
        guiGraphics.m_280509_(startX + 3, startY + 3, startX + phoneWidth - 3, startY + 35, 0xFF22AA55); // Real estate green
        guiGraphics.m_280509_(centerX - 25, startY + 3, centerX + 25, startY + 15, 0xFF000000);
        guiGraphics.m_280137_(this.f_96547_, "Solvabex Emlak", centerX, startY + 22, 0xFFFFFF);

        // Time and signal layout
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");
        String timeStr = LocalTime.now().format(formatter);
        guiGraphics.m_280056_(this.f_96547_, timeStr, startX + 10, startY + 8, 0xFFFFFF, false);
        guiGraphics.m_280056_(this.f_96547_, "ill 98%", startX + phoneWidth - 40, startY + 8, 0xFFFFFF, false);

        guiGraphics.m_280168_().m_85836_();
        // Inside the 0.8 scale, positions are divided by 0.8. For example, startX + 15 = 185
        // becomes 231.
        guiGraphics.m_280168_().m_85841_(0.8f, 0.8f, 0.8f);
        guiGraphics.m_280056_(this.f_96547_, "Birinci Kose (X1, Z1)", (int)((startX + 15) / 0.8f), (int)((startY + 55) / 0.8f), 0xFF444444, false);
        guiGraphics.m_280056_(this.f_96547_, "Ikinci Kose (X2, Z2)", (int)((startX + 15) / 0.8f), (int)((startY + 90) / 0.8f), 0xFF444444, false);
        // The price is display text only; nothing on this screen computes a cost from it.
        guiGraphics.m_280056_(this.f_96547_, "Blok Basi: 2 TL", (int)((startX + 15) / 0.8f), (int)((startY + 120) / 0.8f), 0xFF22AA55, false);
        guiGraphics.m_280168_().m_85849_();

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
