/*
 * Builds the container menu for a shop chest: one shop slot backed by the block entity's item
 * handler, then the player's 27 main slots and 9 hotbar slots. The buffer constructor looks up the
 * block entity from a sent position and delegates to the main constructor. The price reaches the
 * client through a data slot that reads and writes the block entity. The edit-mode flag controls
 * every item move into or out of the shop slot.
 */
package com.solvabex.racconmoney;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;

public class ShopMenu extends AbstractContainerMenu {
    public final ShopChestBlockEntity blockEntity;
    private final Player player;
    private final IItemHandler playerInventory;
    
    public static final int SHOP_SLOT_INDEX = 0;
    public static final int PLAYER_INV_START = 1;
    public static final int PLAYER_INV_END = 28;
    public static final int HOTBAR_START = 28;
    public static final int HOTBAR_END = 37;
    
    public final boolean isEditMode;

    public ShopMenu(int windowId, Inventory playerInv, FriendlyByteBuf data) {
        // Arguments are evaluated left to right, so the position is read before the flag; the
        // sender must write them in that order.
        this(windowId, playerInv, (ShopChestBlockEntity) playerInv.player.level().getBlockEntity(data.readBlockPos()), data.readBoolean());
    }

    public ShopMenu(int windowId, Inventory playerInv, ShopChestBlockEntity entity, boolean isEditMode) {
        super(SolvabexMoney.SHOP_MENU.get(), windowId);
        this.blockEntity = entity;
        this.player = playerInv.player;
        this.playerInventory = new InvWrapper(playerInv);
        this.isEditMode = isEditMode;

        this.addDataSlot(new DataSlot() {
            @Override public int get() { return blockEntity.getPrice(); }
            @Override public void set(int value) { blockEntity.setPrice(value); }
        });

        addMenuSlots();
    }

    private void addMenuSlots() {
        // The shop slot is menu index 0 (SHOP_SLOT_INDEX); outside edit mode it refuses both
        // placing and taking.
        this.addSlot(new SlotItemHandler(blockEntity.getItemHandler(), 0, 80, 24) {
            @Override public boolean mayPlace(ItemStack stack) { return isEditMode && super.mayPlace(stack); }
            @Override public boolean mayPickup(Player playerIn) { return isEditMode && super.mayPickup(playerIn); }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Handler indices start at 9 to skip the hotbar, so row 1, column 2 maps inventory
                // slot 20 to menu index 12.
                this.addSlot(new SlotItemHandler(playerInventory, col + row * 9 + 9, 8 + col * 18, 98 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            // Hotbar slots 0–8 become menu indices 28–36, which is why HOTBAR_END is the exclusive
            // bound 37.
            this.addSlot(new SlotItemHandler(playerInventory, col, 8 + col * 18, 156));
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = this.slots.get(index);
        if (slot.hasItem()) {
            ItemStack stack = slot.getItem();
            ItemStack copy = stack.copy();

            if (index == SHOP_SLOT_INDEX) {
                if (!isEditMode) return ItemStack.EMPTY;
                // Reverse order fills the hotbar before the main inventory.
                if (!this.moveItemStackTo(stack, PLAYER_INV_START, HOTBAR_END, true)) return ItemStack.EMPTY;
            } else {
                if (!isEditMode) return ItemStack.EMPTY;
                // Shift-clicking any player slot can only target the shop slot.
                if (!this.moveItemStackTo(stack, SHOP_SLOT_INDEX, SHOP_SLOT_INDEX + 1, false)) return ItemStack.EMPTY;
            }

            // moveItemStackTo shrinks the stack in place. Returning the copy signals that
            // something moved.
            if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
            else slot.setChanged();

            return copy;
        }
        return ItemStack.EMPTY;
    }

    @Override public boolean stillValid(Player player) {
        if (blockEntity == null) return false;
        if (player.level().getBlockEntity(blockEntity.getBlockPos()) != blockEntity) return false;
        // The value 64 is the squared distance, so the menu stays open within 8 blocks of the
        // chest's centre.
        return player.distanceToSqr(Vec3.atCenterOf(blockEntity.getBlockPos())) <= 64.0D;
    }
    public int getPrice() { return blockEntity.getPrice(); }
}
