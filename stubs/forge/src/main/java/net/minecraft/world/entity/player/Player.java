// Stand-in of Minecraft's Player (host API), plain, written from this project's callers.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import java.util.UUID;

public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory;
    /** The open menu, or null while none is open. */
    public AbstractContainerMenu containerMenu;
    private boolean shiftKeyDown;

    public Player(Level level, String name, UUID uuid, Inventory inventory) {
        super();
        this.level = level;
        this.name = name;
        this.uuid = uuid;
        this.inventory = inventory != null ? inventory : new Inventory(this);
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public String getScoreboardName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Always false here; Minecraft's Player answers from its game mode.
     */
    public boolean isCreative() {
        return false;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public PermissionSet permissions() {
        return new PermissionSet(0);
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : inventory.getItem(Inventory.OFFHAND_SLOT);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.getSelectedSlot() : Inventory.OFFHAND_SLOT, stack);
    }

    /** Throws the stack on the ground at the player's feet. */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly, Prediction prediction) {
        // The item appears at the feet with no motion, and throwRandomly and prediction are
        // ignored; Minecraft throws it from near eye height.
        if (stack.isEmpty()) return null;
        ItemEntity entity = new ItemEntity(level, getX(), getY(), getZ(), stack);
        level.addFreshEntity(entity);
        return entity;
    }

    public void closeContainer() {
        // Minecraft instead falls back to the player's own inventory menu, so it is never null
        // there.
        containerMenu = null;
    }
}
