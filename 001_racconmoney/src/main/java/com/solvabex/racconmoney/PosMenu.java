/*
 * Holds the terminal position, owner name and price that PosScreen shows, built from values on the
 * server or from the opening packet's extra data on the client.
 */
package com.solvabex.racconmoney;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public class PosMenu extends AbstractContainerMenu {
    public final BlockPos blockPos;
    public final String ownerName;
    public final int price;
    public final PosBlockEntity blockEntity;

    public PosMenu(int id, Inventory inv, BlockPos pos, String ownerName, int price, PosBlockEntity blockEntity) {
        super(SolvabexMoney.POS_MENU.get(), id);
        this.blockPos = pos;
        this.ownerName = ownerName;
        this.price = price;
        this.blockEntity = blockEntity;
    }

    public PosMenu(int id, Inventory inv, FriendlyByteBuf extraData) {
        super(SolvabexMoney.POS_MENU.get(), id);
        this.blockPos = extraData.readBlockPos();
        // Reads must follow the order the opening side writes them: position, then owner name as a
        // string, then price.
        this.ownerName = extraData.readUtf();
        this.price = extraData.readInt();
        // The client gets no block entity reference, so client code must use the copied fields.
        this.blockEntity = null;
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
