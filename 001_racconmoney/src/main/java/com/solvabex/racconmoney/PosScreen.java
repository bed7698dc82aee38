/*
 * Shows the terminal menu either as an owner's price editor or as a customer's pay button, sends
 * the choice to the server as a PosActionMessage, then closes. Which panel appears is fixed at
 * construction by comparing the local player's name with the owner name copied into the menu. The
 * server repeats its own ownership and price checks.
 */
package com.solvabex.racconmoney;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class PosScreen extends AbstractContainerScreen<PosMenu> {
    private EditBox priceInput;
    private final boolean isOwner;

    public PosScreen(PosMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, 176, 110);
        // Computed once; any name mismatch, including an empty owner name, selects the customer
        // panel.
        this.isOwner = menu.ownerName.equals(playerInventory.player.getName().getString());
    }

    @Override
    protected void init() {
        super.init();
        // Top-left corner of the centred panel; extractBackground computes it the same way so
        // widgets and panel line up.
        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;

        if (isOwner) {
            // Owner Settings Panel
            priceInput = new EditBox(font, x + 43, y + 38, 90, 20, Component.literal("Fiyat (Price)"));
            // Nine characters keep any digit string below Integer.MAX_VALUE (999999999 <
            // 2147483647), so parseInt cannot overflow and throws only on non-numeric text.
            priceInput.setMaxLength(9);
            priceInput.setValue(String.valueOf(menu.price));
            addRenderableWidget(priceInput);

            addRenderableWidget(Button.builder(Component.literal("Fiyatı Kaydet"), button -> {
                try {
                    int p = Integer.parseInt(priceInput.getValue());
                    // Zero, negative and unparseable entries send nothing and leave the screen
                    // open.
                    if (p > 0) {
                        ShopNetworking.sendToServer(new PosActionMessage(0, menu.blockPos, p));
                        if (minecraft != null && minecraft.player != null) {
                            minecraft.player.closeContainer();
                        }
                    }
                } catch (NumberFormatException ignored) {}
            }).bounds(x + 43, y + 68, 90, 20).build());
        } else {
            // Customer Payment Panel
            addRenderableWidget(Button.builder(Component.literal("Öde (" + menu.price + " Lira)"), button -> {
                // The displayed price is sent back so the server can refuse the payment if the
                // stored price changed after the menu opened.
                ShopNetworking.sendToServer(new PosActionMessage(1, menu.blockPos, menu.price));
                if (minecraft != null && minecraft.player != null) {
                    minecraft.player.closeContainer();
                }
            }).bounds(x + 38, y + 72, 100, 20).build());
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        int x = (width - imageWidth) / 2;
        int y = (height - imageHeight) / 2;
        int w = imageWidth;
        int h = imageHeight;

        // Nested fills, each inset one pixel, draw an outer border, a lighter frame and the inner
        // panel; the last two fills add a header band down to y+24 and a two-pixel stripe below
        // it.
        graphics.fill(x, y, x + w, y + h, 0xFF141414);
        graphics.fill(x + 1, y + 1, x + w - 1, y + h - 1, 0xFF4A6B5B);
        graphics.fill(x + 2, y + 2, x + w - 2, y + h - 2, 0xFF24342C);

        graphics.fill(x + 2, y + 2, x + w - 2, y + 24, 0xFF18241E);
        graphics.fill(x + 2, y + 24, x + w - 2, y + 26, 0xFFD4AF37);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        if (isOwner) {
            graphics.text(font, "POS Ayarları (Settings)", 30, 9, 0xFFD4AF37, false);
        } else {
            graphics.text(font, "Ödeme Ekranı (Payment)", 30, 9, 0xFFD4AF37, false);
            graphics.text(font, "Sahibi: " + menu.ownerName, 25, 35, 0xFFFFFFFF, false);
            graphics.text(font, "Tutar: " + menu.price + " Lira", 25, 52, 0xFF55FF55, false);
        }
    }
}
