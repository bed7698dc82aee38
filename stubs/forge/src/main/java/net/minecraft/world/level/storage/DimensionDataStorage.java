// Stand-in of Minecraft's DimensionDataStorage (host API), plain, written from this project's callers.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/** Saved data of one level: read from its file on first use, written through the type's codec. */
public class DimensionDataStorage {
    private final Path dataFolder;
    private final Map<Identifier, SavedData> cache = new LinkedHashMap<>();
    private final Map<Identifier, SavedDataType<?>> types = new LinkedHashMap<>();

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    private Path file(Identifier id) {
        return dataFolder.resolve(id.getNamespace()).resolve(id.getPath() + ".dat");
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        SavedData data = cache.get(type.id());
        if (data == null) {
            Path file = file(type.id());
            if (Files.exists(file)) {
                try (InputStream in = Files.newInputStream(file)) {
                    // Reads the file through the codec with no data fixing, while the public
                    // storage first upgrades old files by their data version.
                    data = type.codec().decode(NbtIo.readCompressed(in).get("data"));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            } else {
                data = type.constructor().get();
            }
            cache.put(type.id(), data);
            types.put(type.id(), type);
        }
        return (T) data;
    }

    /** Writes every changed saved data to its file. */
    @SuppressWarnings("unchecked")
    public void saveAndJoin() {
        for (Map.Entry<Identifier, SavedData> e : cache.entrySet()) {
            if (!e.getValue().isDirty()) continue;
            SavedDataType<SavedData> type = (SavedDataType<SavedData>) types.get(e.getKey());
            CompoundTag root = new CompoundTag();
            // Only the data entry is written here, while the public storage also records a
            // DataVersion beside it.
            root.put("data", type.codec().encode(e.getValue()));
            Path file = file(e.getKey());
            try {
                Files.createDirectories(file.getParent());
                try (OutputStream out = Files.newOutputStream(file)) {
                    NbtIo.writeCompressed(root, out);
                }
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
            e.getValue().setDirty(false);
        }
    }
}
