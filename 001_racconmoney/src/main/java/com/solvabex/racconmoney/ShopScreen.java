/*
 * Provides the client screen for a ShopMenu, which runs in one of two modes set by the menu's
 * isEditMode flag. In edit mode, four buttons send ChangePriceMessage with deltas of +1, +10, -1
 * and -10 for the block position; the screen keeps no price of its own and shows whatever getPrice
 * returns each frame. In buyer mode, the screen keeps a local amount from 1 to 64 and sends it
 * with BuyItemMessage when the pay button is pressed. The panel, separator and slots are drawn
 * with plain fills, and all text is drawn in extractRenderState from the block entity's slot and
 * price.
 */
package com.solvabex.racconmoney;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class ShopScreen extends AbstractContainerScreen<ShopMenu> {

    /**
     * Local to this screen instance and never sent until the pay button is pressed; each new
     * screen starts again at 1.
     */
    private int buyAmount = 1;

    public ShopScreen(ShopMenu menu, Inventory playerInventory, Component title) {
        // The panel is 176 wide and 184 tall, which matches the fills and slot grid drawn below.
        super(menu, playerInventory, title, 176, 184);
    }

    @Override
    protected void init() {
        super.init();
        // With the 176-wide panel, centerX is leftPos + 88, and all buttons are placed relative to
        // it.
        int centerX = this.leftPos + (this.imageWidth / 2);
        int buttonY = this.topPos + 72;

        // --- FİYAT BUTONLARI (EDIT MODE) ---
        if (this.menu.isEditMode) {
            // Sol Grup: Artış
            this.addRenderableWidget(Button.builder(Component.literal("+1"), button ->
                            ShopNetworking.sendToServer(new ChangePriceMessage(this.menu.blockEntity.getBlockPos(), 1)))
                    .bounds(centerX - 78, buttonY, 30, 16).build());

            // Edit buttons span -78 to -48, -44 to -6, +6 to +36 and +40 to +78 from the centre,
            // which keeps the layout symmetric with a 12-pixel gap in the middle.
            this.addRenderableWidget(Button.builder(Component.literal("+10"), button ->
                            ShopNetworking.sendToServer(new ChangePriceMessage(this.menu.blockEntity.getBlockPos(), 10)))
                    .bounds(centerX - 44, buttonY, 38, 16).build());

            // Sağ Grup: Azalış
            this.addRenderableWidget(Button.builder(Component.literal("-1"), button ->
                            ShopNetworking.sendToServer(new ChangePriceMessage(this.menu.blockEntity.getBlockPos(), -1)))
                    .bounds(centerX + 6, buttonY, 30, 16).build());

            this.addRenderableWidget(Button.builder(Component.literal("-10"), button ->
                            ShopNetworking.sendToServer(new ChangePriceMessage(this.menu.blockEntity.getBlockPos(), -10)))
                    .bounds(centerX + 40, buttonY, 38, 16).build());
        }
        // --- ALICI MODU ---
        else {
            // Clamped at 1: pressing -1 at 1 keeps 1. The +1 button clamps at 64, so pressing it
            // at 64 keeps 64.
            this.addRenderableWidget(Button.builder(Component.literal("-1"), button -> buyAmount = Math.max(1, buyAmount - 1))
                    .bounds(centerX - 50, buttonY, 20, 16).build());
            this.addRenderableWidget(Button.builder(Component.literal("+1"), button -> buyAmount = Math.min(64, buyAmount + 1))
                    .bounds(centerX + 30, buttonY, 20, 16).build());
            // Sends the amount as it stands when the button is clicked; the total shown below is
            // only a preview.
            this.addRenderableWidget(Button.builder(Component.literal("Öde"), button ->
                            ShopNetworking.sendToServer(new BuyItemMessage(this.menu.blockEntity.getBlockPos(), buyAmount)))
                    .bounds(centerX - 25, buttonY, 50, 16).build());
        }
    }

    /**
     * Left empty so the default title and inventory labels are not drawn on top of the custom
     * text.
     */
    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Varsayılan başlıklar çizilmiyor; metinler extractRenderState içinde çiziliyor.
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Super runs first, so the fills below are painted over whatever it draws.
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        int x = this.leftPos;
        int y = this.topPos;
        int width = this.imageWidth;
        int height = this.imageHeight;

        // 1. ARKA PLAN ÇERÇEVESİ
        graphics.fill(x, y, x + width, y + height, 0xFF404040); // Dış
        // The three nested fills form a 1-pixel dark edge, a 1-pixel white inner edge and the grey
        // body.
        graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFFFCFCFC); // Iç Border
        graphics.fill(x + 2, y + 2, x + width - 2, y + height - 2, 0xFFC6C6C6); // Ana Zemin

        // 2. ÜST BAŞLIK ALANI
        graphics.fill(x + 2, y + 2, x + width - 2, y + 20, 0xFF8B8B8B);

        // 3. AYRIM ÇİZGİSİ (Market ve Envanter arasına Emboss)
        graphics.fill(x + 4, y + 89, x + width - 4, y + 90, 0xFF555555);
        // A dark line at y+89 and a white line under it at y+90 give the embossed divider.
        graphics.fill(x + 4, y + 90, x + width - 4, y + 91, 0xFFFFFFFF);

        // 4. SLOTLAR (Özel Slot Çizimi)

        // Market Sandığı Slotu
        int shopSlotX = x + 80;
        // x+80 plus half of the 16-pixel slot lands on x+88, the panel's centre.
        int shopSlotY = y + 24;
        drawSlot(graphics, shopSlotX, shopSlotY);

        // Oyuncu Envanter Slotları
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                int slotX = x + 8 + col * 18;
                // Three rows of 9 with an 18-pixel pitch start at y+98 and end at y+152.
                int slotY = y + 98 + row * 18;
                drawSlot(graphics, slotX, slotY);
            }
        }
        for (int col = 0; col < 9; ++col) {
            int slotX = x + 8 + col * 18;
            // The hotbar sits at y+156, which leaves a 4-pixel gap below the third row (98 + 3 ×
            // 18 = 152).
            int slotY = y + 156;
            drawSlot(graphics, slotX, slotY);
        }
    }

    // Emboss görünümlü slot çizimi
    private void drawSlot(GuiGraphicsExtractor graphics, int slotX, int slotY) {
        // Üst ve Sol Gölge
        graphics.fill(slotX - 1, slotY - 1, slotX + 17, slotY, 0xFF555555);
        // The frame spans 18x18 starting one pixel above and left of the slot: dark top and left
        // edges here, white bottom and right edges below.
        graphics.fill(slotX - 1, slotY - 1, slotX, slotY + 17, 0xFF555555);
        // Alt ve Sağ Vurgu
        graphics.fill(slotX, slotY + 16, slotX + 17, slotY + 17, 0xFFFFFFFF);
        // Both highlight lines sit at offset 16, just outside the 16x16 interior fill, so the
        // interior never covers them.
        graphics.fill(slotX + 16, slotY, slotX + 17, slotY + 17, 0xFFFFFFFF);
        // İç Slot Zemini
        graphics.fill(slotX, slotY, slotX + 16, slotY + 16, 0xFF8B8B8B);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        int centerX = this.leftPos + (this.imageWidth / 2);

        // --- BAŞLIKLAR VE METİNLER ---

        // 1. ANA BAŞLIK (Üst Bar)
        String mainTitle = this.menu.isEditMode ? "Market Düzenle" : "Market";
        // Uses the same titles as the menu provider in ShopChestBlock, chosen by the same edit
        // flag.
        graphics.centeredText(this.font, mainTitle, centerX, this.topPos + 7, 0xFFFFFFFF);

        // 2. EŞYA İSMİ / SLOT YAZISI
        ItemStack shopStack = this.menu.blockEntity.getItemHandler().getStackInSlot(0);
        int itemColor = shopStack.isEmpty() ? 0xFF888888 : 0xFF222222;
        // An empty slot shows a grey prompt; otherwise the stocked item's hover name is shown in
        // dark text.
        String itemLabel = shopStack.isEmpty() ? "[ Satilacak Esyayi Yukari Koy ]" : shopStack.getHoverName().getString();

        graphics.centeredText(this.font, itemLabel, centerX, this.topPos + 44, itemColor);

        // 3. FİYAT VE MİKTAR BİLGİLERİ
        if (this.menu.isEditMode) {
            graphics.centeredText(this.font, "Birim Fiyat: ", centerX - 18, this.topPos + 58, 0xFF333333);
            // The price is read live from the block entity, so it changes on screen only when a
            // synced value arrives.
            graphics.centeredText(this.font, this.menu.blockEntity.getPrice() + " Lira", centerX + 30, this.topPos + 58, 0xFF006600);
        } else {
            graphics.text(this.font, "Miktar: " + buyAmount, this.leftPos + 20, this.topPos + 58, 0xFF222222, false);
            // The long cast keeps the product from overflowing: 64 × 50,000,000 = 3,200,000,000,
            // which is above the int maximum of 2,147,483,647.
            graphics.text(this.font, "Toplam: " + ((long) buyAmount * this.menu.blockEntity.getPrice()) + " Lira", this.leftPos + 90, this.topPos + 58, 0xFF006600, false);
        }

        graphics.text(this.font, "Envanter", this.leftPos + 8, this.topPos + 86, 0xFF333333, false);
    }
}
