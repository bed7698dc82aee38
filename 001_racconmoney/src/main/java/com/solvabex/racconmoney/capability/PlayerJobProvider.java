/*
 * Capability provider that owns one PlayerJobCapability per holder. getCapability hands that same
 * instance out for PLAYER_JOB and nothing for any other capability. serializeNBT writes it into a
 * new tag, and deserializeNBT loads into the existing object instead of replacing it.
 */
package com.solvabex.racconmoney.capability;

import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.Nullable;

/**
 * Attached to every player by JobEventHandler. Holds one PlayerJobCapability and saves and loads it
 * with the player through its saveNBTData and loadNBTData.
 */
public class PlayerJobProvider implements ICapabilitySerializable<CompoundTag> {
    /**
     * Looked up once from the token; getCapability matches requests against it by identity.
     */
    public static final Capability<PlayerJobCapability> PLAYER_JOB = CapabilityManager.get(new CapabilityToken<>() {});

    private final PlayerJobCapability playerJob = new PlayerJobCapability();
    /**
     * Wraps the one playerJob instance, so every lookup sees and changes the same state.
     */
    private final LazyOptional<PlayerJobCapability> optional = LazyOptional.of(() -> playerJob);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (cap == PLAYER_JOB) {
            // The cast only retypes the optional and holds because cap was PLAYER_JOB.
            return optional.cast();
        }
        return LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        CompoundTag nbt = new CompoundTag();
        playerJob.saveNBTData(nbt);
        return nbt;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag nbt) {
        // Loads into the instance the optional already wraps, so optionals handed out earlier see
        // the loaded data.
        playerJob.loadNBTData(nbt);
    }
}
