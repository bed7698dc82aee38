/*
 * Persists all land plots as one SavedData on the overworld and answers lookups over them: by
 * point, by owner, and by box overlap. Plots are kept in a list in insertion order, and every
 * lookup scans that list from the start and returns results in that order.
 */
package com.solvabex.racconmoney.estate;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class RegionData extends SavedData {
    private final List<Region> regions = new ArrayList<>();

    /**
     * Converts to and from a CompoundTag: decoding calls load, and encoding calls save on a fresh
     * tag.
     */
    public static final Codec<RegionData> CODEC = CompoundTag.CODEC.xmap(RegionData::load, data -> data.save(new CompoundTag()));
    public static final SavedDataType<RegionData> TYPE = new SavedDataType<>(Identifier.fromNamespaceAndPath("racconmoney", "solvabex_regions"), RegionData::new, CODEC, null);

    /**
     * computeIfAbsent returns the stored instance or creates an empty one. Without an overworld, a
     * new instance outside storage is returned, so changes made to it are not kept.
     */
    public static RegionData get(MinecraftServer server) {
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        if (overworld != null) {
            return overworld.getDataStorage().computeIfAbsent(TYPE);
        }
        return new RegionData();
    }

    public static RegionData load(CompoundTag tag) {
        RegionData data = new RegionData();
        // A missing Regions list loads as no plots.
        ListTag list = tag.getListOrEmpty("Regions");
        for (int i = 0; i < list.size(); i++) {
            data.regions.add(new Region(list.getCompoundOrEmpty(i)));
        }
        return data;
    }

    public CompoundTag save(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Region r : regions) list.add(r.save());
        tag.put("Regions", list);
        return tag;
    }

    public void addRegion(Region region) {
        regions.add(region);
        setDirty();
    }

    /**
     * Marks the data dirty even when no plot has the given id.
     */
    public void removeRegion(UUID id) {
        regions.removeIf(r -> r.id.equals(id));
        setDirty();
    }

    /**
     * Returns the first plot in list order that contains the point, or null if none does.
     */
    public Region getRegionAt(int x, int y, int z, String dimension) {
        for (Region r : regions) {
            if (r.contains(x, y, z, dimension)) return r;
        }
        return null;
    }

    public List<Region> getRegionsByOwner(String owner) {
        List<Region> result = new ArrayList<>();
        for (Region r : regions) {
            if (r.owner.equals(owner)) {
                result.add(r);
            }
        }
        return result;
    }

    // Arsa Çakışma Hesaplayıcı
    public boolean overlaps(int minX, int minY, int minZ, int maxX, int maxY, int maxZ, String dimension) {
        for (Region r : regions) {
            if (!r.dimension.equals(dimension)) continue;
            // Ranges include both ends: a plot spanning x 0..9 overlaps a new box starting at x 9
            // but not one starting at x 10, provided the other axes also meet.
            if (maxX >= r.minX && minX <= r.maxX &&
                    maxY >= r.minY && minY <= r.maxY &&
                    maxZ >= r.minZ && minZ <= r.maxZ) {
                return true;
            }
        }
        return false;
    }
}
