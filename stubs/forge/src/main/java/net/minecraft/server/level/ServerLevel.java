// Stand-in of Minecraft's ServerLevel (host API), plain, written from this project's callers.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;

import java.nio.file.Path;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final StructureTemplateManager structureTemplateManager = new StructureTemplateManager();
    private final RandomSource random = new RandomSource();
    private long clockTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path dataFolder) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public StructureTemplateManager getStructureTemplateManager() {
        return structureTemplateManager;
    }

    public RandomSource getRandom() {
        return random;
    }

    /** Ticks since the world began; advanced by one each server tick. */
    public long getOverworldClockTime() {
        return clockTime;
    }

    public void setOverworldClockTime(long clockTime) {
        this.clockTime = clockTime;
    }

    public void tick() {
        // Minecraft's tick also runs entities, block entities and weather; this stub only advances
        // the clock.
        clockTime++;
    }
}
