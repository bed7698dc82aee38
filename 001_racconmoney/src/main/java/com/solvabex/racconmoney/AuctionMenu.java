/*
 * Container menu for the auction, registered as AUCTION_MENU, with no slots: quickMoveStack has
 * nothing to move and returns an empty stack, and stillValid keeps it open in all cases.
 */
package com.solvabex.racconmoney;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Auction menu without slots; AuctionScreen draws the listings synced by SyncAuctionMessage.
 */
public class AuctionMenu extends AbstractContainerMenu {

    public AuctionMenu(int id, Inventory inv) {
        super(SolvabexMoney.AUCTION_MENU.get(), id);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
