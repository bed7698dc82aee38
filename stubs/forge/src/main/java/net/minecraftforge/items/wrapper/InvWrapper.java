// Stand-in of Forge's InvWrapper (host API), plain, written from this project's callers.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

public class InvWrapper implements IItemHandlerModifiable {
    private final Container inv;

    public InvWrapper(Container inv) {
        this.inv = inv;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return inv.getItem(slot);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        inv.setItem(slot, stack);
        inv.setChanged();
    }

    @Override
    public int getSlotLimit(int slot) {
        // Fixed at 64, where Forge's InvWrapper returns the container's own maximum stack size.
        return 64;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        // Accepts any stack, where Forge asks the container's canPlaceItem.
        return true;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack here = inv.getItem(slot);
        if (amount <= 0 || here.isEmpty()) return ItemStack.EMPTY;
        int move = Math.min(amount, here.getCount());
        if (!simulate) {
            inv.setItem(slot, move == here.getCount() ? ItemStack.EMPTY : here.copyWithCount(here.getCount() - move));
            inv.setChanged();
        }
        return here.copyWithCount(move);
    }
}
