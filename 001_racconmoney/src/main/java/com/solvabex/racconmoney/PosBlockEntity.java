/*
 * Stores a point-of-sale terminal's owner name and price on the block, saves them with the world
 * and sends them to clients in the update tag; the defaults, an empty name and price 0, mean
 * unclaimed and unpriced to PosActionMessage.
 */
package com.solvabex.racconmoney;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class PosBlockEntity extends BlockEntity {
    private String ownerName = "";
    private int price = 0;

    public PosBlockEntity(BlockPos pos, BlockState state) {
        super(SolvabexMoney.POS_BLOCK_ENTITY.get(), pos, state);
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
        // setChanged marks the block entity dirty so the new value is saved with its chunk.
        setChanged();
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
        setChanged();
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putString("OwnerName", ownerName);
        output.putInt("Price", price);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Keys must match saveAdditional; missing keys fall back to the unclaimed, unpriced
        // defaults.
        this.ownerName = input.getStringOr("OwnerName", "");
        this.price = input.getIntOr("Price", 0);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return this.saveWithoutMetadata(registries);
    }
}
