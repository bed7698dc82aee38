/*
 * Region models a rectangular block area in one dimension, with an owner name and a list of member
 * names, and converts to and from an NBT CompoundTag under matching keys. The tag constructor
 * reads back the keys that save writes. contains tests a position against the area's inclusive
 * bounds, canBuild checks a player name against the owner and members, and getVolume counts the
 * blocks in the area.
 */
package com.solvabex.racconmoney.estate;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

public class Region {

    public UUID id;
    public String owner; // Owner player name
    public int minX, minY, minZ;
    public int maxX, maxY, maxZ;
    public String dimension; // e.g. "minecraft:overworld"

    // Partners / co-owners in the region
    public List<String> members;

    public Region(UUID id, String owner, int minX, int minY, int minZ, int maxX, int maxY, int maxZ,
            String dimension) {
        this.id = id;
        this.owner = owner;
        // Each axis is ordered so that min is never above max, whatever order the corners arrive
        // in; for example, minX 10 and maxX 2 are stored as minX 2 and maxX 10. The tag
        // constructor stores values as read, without this swap.
        this.minX = Math.min(minX, maxX);
        this.minY = Math.min(minY, maxY);
        this.minZ = Math.min(minZ, maxZ);
        this.maxX = Math.max(minX, maxX);
        this.maxY = Math.max(minY, maxY);
        this.maxZ = Math.max(minZ, maxZ);
        this.dimension = dimension;
        this.members = new ArrayList<>();
    }

    public Region(CompoundTag tag) {
        // A tag with no Id gets a new random UUID, so two loads of the same tag give different
        // ids. An Id that is not a valid UUID makes UUID.fromString throw.
        this.id = UUID.fromString(tag.getStringOr("Id", UUID.randomUUID().toString()));
        this.owner = tag.getStringOr("Owner", "");
        this.minX = tag.getIntOr("MinX", 0);
        this.minY = tag.getIntOr("MinY", 0);
        this.minZ = tag.getIntOr("MinZ", 0);
        this.maxX = tag.getIntOr("MaxX", 0);
        this.maxY = tag.getIntOr("MaxY", 0);
        this.maxZ = tag.getIntOr("MaxZ", 0);
        this.dimension = tag.getStringOr("Dimension", "");
        this.members = new ArrayList<>();

        // Members are read as the StringTag entries written by save.
        ListTag membersTag = tag.getListOrEmpty("Members");
        for (int i = 0; i < membersTag.size(); i++) {
            this.members.add(membersTag.getStringOr(i, ""));
        }
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putString("Id", this.id.toString());
        tag.putString("Owner", this.owner);
        tag.putInt("MinX", this.minX);
        tag.putInt("MinY", this.minY);
        tag.putInt("MinZ", this.minZ);
        tag.putInt("MaxX", this.maxX);
        tag.putInt("MaxY", this.maxY);
        tag.putInt("MaxZ", this.maxZ);
        tag.putString("Dimension", this.dimension);

        ListTag membersTag = new ListTag();
        for (String member : members) {
            membersTag.add(StringTag.valueOf(member));
        }
        tag.put("Members", membersTag);

        return tag;
    }

    public boolean contains(int x, int y, int z, String dim) {
        // Any position in another dimension is rejected before the bounds are checked. A null dim
        // also returns false.
        if (!this.dimension.equals(dim))
            return false;
        return x >= minX && x <= maxX &&
                y >= minY && y <= maxY &&
                z >= minZ && z <= maxZ;
    }

    public boolean canBuild(String playerName) {
        // Names must match exactly, including case.
        return this.owner.equals(playerName) || this.members.contains(playerName);
    }

    public int getVolume() {
        // One is added on each axis because both bounds are inclusive; for example, x 0..9, y 0..0
        // and z 0..4 give 10*1*5 = 50. The product is an int, so it wraps for very large areas.
        return (maxX - minX + 1) * (maxY - minY + 1) * (maxZ - minZ + 1);
    }
}
