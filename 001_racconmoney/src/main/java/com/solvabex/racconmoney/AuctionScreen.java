/*
 * Client screen that shows auction listings on the vanilla 54-slot chest background as a grid of 9
 * columns and 6 rows. Cells are drawn from the static CACHED_ITEMS list, not from menu slots.
 * Clicking a filled cell sends a BuyAuctionItemMessage with that listing's UUID to the server,
 * which later answers with a SyncAuctionMessage. Drawing and click handling each repeat the same
 * grid arithmetic, so any layout change has to be made in both places.
 */
package com.solvabex.racconmoney;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;

public class AuctionScreen extends AbstractContainerScreen<AuctionMenu> {
    /**
     * The standard large-chest background texture.
     */
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/generic_54.png");
    
    // Cached global auction items for rendering
    public static java.util.List<AuctionData.AuctionItem> CACHED_ITEMS = new java.util.ArrayList<>();

    public AuctionScreen(AuctionMenu menu, Inventory inv, Component title) {
        super(menu, inv, title, 176, 222);
        // With an image height of 222, the inventory label sits at y 128.
        this.inventoryLabelY = this.imageHeight - 94;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTicks) {
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTicks);
        int x = (this.width - this.imageWidth) / 2;
        int y = (this.height - this.imageHeight) / 2;

        // Draws the texture's top part, 6*18+17 = 125 pixels high (the title bar plus six rows),
        // then the 96-pixel player-inventory part taken from texture row 126, placed directly
        // below it.
        guiGraphics.blit(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED, TEXTURE, x, y, 0.0F, 0.0F, this.imageWidth, 6 * 18 + 17, 256, 256);
        guiGraphics.blit(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED, TEXTURE, x, y + 6 * 18 + 17, 0.0F, 126.0F, this.imageWidth, 96, 256, 256);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        
        // The grid origin is 8 pixels right of and 18 pixels below the panel's top-left corner,
        // where the first chest slot sits.
        int startX = (this.width - this.imageWidth) / 2 + 8;
        int startY = (this.height - this.imageHeight) / 2 + 18;
        
        int index = 0;
        for (AuctionData.AuctionItem item : CACHED_ITEMS) {
            if (index >= 54) break;
            // Maps a list index to a cell. Example: index 10 gives column 1 and row 1, so x =
            // startX + 18 and y = startY + 18.
            int x = startX + (index % 9) * 18;
            int y = startY + (index / 9) * 18;
            
            guiGraphics.item(item.stack, x, y);
            guiGraphics.itemDecorations(this.font, item.stack, x, y);
            
            // The hit box is 18 by 18 and excludes its right and bottom edges, so a point is never
            // inside two cells at once.
            if (mouseX >= x && mouseX < x + 18 && mouseY >= y && mouseY < y + 18) {
                java.util.List<Component> tooltip = new java.util.ArrayList<>();
                tooltip.add(item.stack.getHoverName());
                tooltip.add(Component.literal("§7Satıcı (Seller): §e" + item.sellerName));
                tooltip.add(Component.literal("§7Fiyat (Price): §a" + item.price + " Lira"));
                // Tax is 5 percent rounded up, the same formula the server charges. Example: price
                // 30 gives ceil(1.5) = 2, shown as a total of 32.
                int tax = (int) Math.ceil(item.price * 0.05);
                tooltip.add(Component.literal("§c+%5 Vergi (Tax): §e" + (item.price + tax) + " Lira (Total)"));
                tooltip.add(Component.literal("§aSatın Almak İçin Tıkla (Click to Buy)"));
                guiGraphics.setComponentTooltipForNextFrame(this.font, tooltip, mouseX, mouseY);
            }
            index++;
        }
    }

    @Override
    public boolean mouseClicked(net.minecraft.client.input.MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        
        int startX = (this.width - this.imageWidth) / 2 + 8;
        int startY = (this.height - this.imageHeight) / 2 + 18;
        
        int index = 0;
        for (AuctionData.AuctionItem item : CACHED_ITEMS) {
            if (index >= 54) break;
            int x = startX + (index % 9) * 18;
            int y = startY + (index / 9) * 18;
            
            // The first cell hit sends the request and consumes the click. Clicks outside every
            // listed cell fall through to the normal container handling.
            if (mouseX >= x && mouseX < x + 18 && mouseY >= y && mouseY < y + 18) {
                // Trigger buy
                ShopNetworking.sendToServer(new BuyAuctionItemMessage(item.id));
                return true;
            }
            index++;
        }
        
        return super.mouseClicked(event, doubleClick);
    }
}
