// Stand-in of Minecraft's StructureTemplateManager (host API), plain, written from this project's callers.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/** Reads data/NS/structure/PATH.nbt from the class path. */
public class StructureTemplateManager {
    private final Map<Identifier, Optional<StructureTemplate>> cache = new HashMap<>();

    public Optional<StructureTemplate> get(Identifier id) {
        return cache.computeIfAbsent(id, this::load);
    }

    private Optional<StructureTemplate> load(Identifier id) {
        String path = "data/" + id.getNamespace() + "/structure/" + id.getPath() + ".nbt";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = StructureTemplateManager.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            CompoundTag tag = NbtIo.readCompressed(in);
            List<BlockState> palette = new ArrayList<>();
            ListTag paletteTag = tag.getListOrEmpty("palette");
            for (int i = 0; i < paletteTag.size(); i++) {
                // Only the block name is read and any Properties entry is dropped, so each palette
                // entry is the block's default state.
                palette.add(block(Identifier.parse(paletteTag.getCompoundOrEmpty(i).getStringOr("Name", "minecraft:air"))).defaultBlockState());
            }
            Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
            ListTag blocksTag = tag.getListOrEmpty("blocks");
            for (int i = 0; i < blocksTag.size(); i++) {
                CompoundTag b = blocksTag.getCompoundOrEmpty(i);
                blocks.put(pos(b.getListOrEmpty("pos")), palette.get(b.getIntOr("state", 0)));
            }
            return Optional.of(new StructureTemplate(pos(tag.getListOrEmpty("size")), blocks));
        } catch (IOException e) {
            // The public manager logs a load failure and returns empty instead of throwing.
            throw new UncheckedIOException(e);
        }
    }

    private static BlockPos pos(ListTag list) {
        int[] v = new int[3];
        for (int i = 0; i < 3 && i < list.size(); i++) v[i] = ((IntTag) list.get(i)).value();
        return new BlockPos(v[0], v[1], v[2]);
    }

    /** A block the stand-in does not know gets a plain block under its name. */
    private static Block block(Identifier name) {
        Block block = ForgeRegistries.BLOCKS.getValue(name);
        // An unknown name is registered as a new plain block, while the public reader gives air
        // instead.
        if (block == null) {
            block = new Block(BlockBehaviour.Properties.of());
            ForgeRegistries.BLOCKS.register(name, block);
        }
        return block;
    }
}
