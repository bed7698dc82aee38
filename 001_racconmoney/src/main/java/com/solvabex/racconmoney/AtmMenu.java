package com.solvabex.racconmoney;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * ATM menu without slots; its screen sends AtmMessage and the server moves the banknotes.
 */
public class AtmMenu extends AbstractContainerMenu {

    public AtmMenu(int id, Inventory inv) {
        super(SolvabexMoney.ATM_MENU.get(), id);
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
