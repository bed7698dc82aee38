package com.solvabex.racconmoney.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A bought plot: an inclusive box in one world, its owner and the names allowed to build in it.
 * getMembers hands out the live list.
 */
public class RegionData {

    private final UUID id;
    private final String owner;
    private final int minX, minY, minZ, maxX, maxY, maxZ;
    private final String worldName;
    private final List<String> members = new ArrayList<>();

    public RegionData(UUID id, String owner, int minX, int minY, int minZ, int maxX, int maxY, int maxZ,
            String worldName) {
        this.id = id;
        this.owner = owner;
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
        this.worldName = worldName;
    }

    public UUID getId() { return id; }
    public String getOwner() { return owner; }
    public int getMinX() { return minX; }
    public int getMinY() { return minY; }
    public int getMinZ() { return minZ; }
    public int getMaxX() { return maxX; }
    public int getMaxY() { return maxY; }
    public int getMaxZ() { return maxZ; }
    public String getWorldName() { return worldName; }
    public List<String> getMembers() { return members; }

    /**
     * Bounds are inclusive on every axis.
     */
    public boolean contains(int x, int y, int z, String world) {
        if (worldName == null || !worldName.equals(world)) return false;
        return x >= minX && x <= maxX
                && y >= minY && y <= maxY
                && z >= minZ && z <= maxZ;
    }
}
