package com.solvabex.racconmoney;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;
import net.minecraftforge.items.wrapper.InvWrapper;

/**
 * Slot 0 holds the shop's item, 1–27 the main inventory and 28–36 the hotbar; edit mode is fixed
 * when the menu is built.
 */
public class ShopMenu extends AbstractContainerMenu {
    public final ShopChestBlockEntity blockEntity;
    private final Player player;
    private final IItemHandler playerInventory;
    
    public static final int SHOP_SLOT_INDEX = 0;
    public static final int PLAYER_INV_START = 1;
    /**
     * End bounds are exclusive, matching their use in the stack transfer below.
     */
    public static final int PLAYER_INV_END = 28;
    public static final int HOTBAR_START = 28;
    public static final int HOTBAR_END = 37;
    
    public final boolean isEditMode;

    public ShopMenu(int windowId, Inventory playerInv, FriendlyByteBuf data) {
        // Reads the block position and then the edit flag, so the sender must write them in that
        // order; the cast expects a shop chest at that position.
        this(windowId, playerInv, (ShopChestBlockEntity) playerInv.f_35978_.m_9236_().m_7702_(data.m_130135_()), data.readBoolean());
    }

    public ShopMenu(int windowId, Inventory playerInv, ShopChestBlockEntity entity, boolean isEditMode) {
        super((MenuType<?>) SolvabexMoney.SHOP_MENU.get(), windowId);
        this.blockEntity = entity;
        this.player = playerInv.f_35978_;
        this.playerInventory = new InvWrapper(playerInv);
        this.isEditMode = isEditMode;

        // Syncs the price as a single int; on the receiving side the setter writes straight into
        // its block entity.
        this.m_38895_(new DataSlot() {
            @Override public int m_6501_() { return blockEntity.getPrice(); }
            @Override public void m_6422_(int value) { blockEntity.setPrice(value); }
        });

        addMenuSlots();
    }

    private void addMenuSlots() {
        // Outside edit mode the shop slot can be neither filled nor emptied by hand.
        this.m_38897_(new SlotItemHandler(blockEntity.getItemHandler(), 0, 80, 24) {
            @Override public boolean m_5857_(ItemStack stack) { return isEditMode && super.m_5857_(stack); }
            @Override public boolean m_8010_(Player playerIn) { return isEditMode && super.m_8010_(playerIn); }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9–35 are the main grid and 0–8 come after it, so the slot
                // order matches PLAYER_INV_START and HOTBAR_START.
                this.m_38897_(new SlotItemHandler(playerInventory, col + row * 9 + 9, 8 + col * 18, 98 + row * 18));
            }
        }

        for (int col = 0; col < 9; col++) {
            this.m_38897_(new SlotItemHandler(playerInventory, col, 8 + col * 18, 156));
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = this.f_38839_.get(index);
        if (slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            ItemStack copy = stack.m_41777_();

            if (index == SHOP_SLOT_INDEX) {
                if (!isEditMode) return ItemStack.f_41583_;
                // The true flag fills from the hotbar end first.
                if (!this.m_38903_(stack, PLAYER_INV_START, HOTBAR_END, true)) return ItemStack.f_41583_;
            } else {
                // Outside edit mode nothing moves in either direction.
                if (!isEditMode) return ItemStack.f_41583_;
                if (!this.m_38903_(stack, SHOP_SLOT_INDEX, SHOP_SLOT_INDEX + 1, false)) return ItemStack.f_41583_;
            }

            // An emptied stack is replaced explicitly; otherwise the slot is only marked changed.
            if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
            else slot.m_6654_();

            return copy;
        }
        return ItemStack.f_41583_;
    }

    @Override public boolean m_6875_(Player player) {
        if (blockEntity == null) return false;
        if (player.m_9236_().m_7702_(blockEntity.m_58899_()) != blockEntity) return false;
        // Open only while the same block entity still sits at its position and the player is
        // within 8 blocks (64 squared) of its centre.
        return player.m_20238_(Vec3.m_82512_(blockEntity.m_58899_())) <= 64.0D;
    }
    public int getPrice() { return blockEntity.getPrice(); }
}
