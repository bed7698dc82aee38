// Stand-in of the Bukkit API (org.bukkit.structure.StructureManager): plain, written from racconmoney's callers.
package standin.bukkit;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.structure.Structure;
import org.bukkit.structure.StructureManager;

/**
 * Reads structure files: a gzip-compressed NBT compound holding "palette" (compounds with a block
 * "Name") and "blocks" (compounds with an int list "pos" and a palette index "state"). Placing sets
 * those blocks at the location, turned by the rotation.
 */
final class StandInStructures implements StructureManager {

    @Override
    @SuppressWarnings("unchecked")
    public Structure loadStructure(File file) throws IOException {
        Map<String, Object> root;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new FileInputStream(file))))) {
            if (in.readByte() != 10) throw new IOException("Not an NBT compound: " + file);
            in.readUTF();
            root = (Map<String, Object>) read(in, 10);
        }
        List<Material> palette = new ArrayList<>();
        for (Object p : (List<Object>) root.get("palette")) {
            String name = (String) ((Map<String, Object>) p).get("Name");
            palette.add(Material.valueOf(name.substring(name.indexOf(':') + 1).toUpperCase(Locale.ROOT)));
        }
        List<Object> blocks = (List<Object>) root.get("blocks");
        // In this stub, includeEntities, mirror and paletteIndex are ignored and only each block's
        // material is set, with no block properties and no entities, unlike Bukkit, which applies
        // the mirror and can place the saved entities.
        return (location, includeEntities, rotation, mirror, paletteIndex, integrity, random) -> {
            World world = location.getWorld();
            for (Object o : blocks) {
                if (integrity < 1f && random.nextFloat() > integrity) continue;
                Map<String, Object> b = (Map<String, Object>) o;
                List<Integer> pos = (List<Integer>) b.get("pos");
                int x = pos.get(0);
                int z = pos.get(2);
                int rx = switch (rotation) {
                    case NONE -> x;
                    case CLOCKWISE_90 -> -z;
                    case CLOCKWISE_180 -> -x;
                    case COUNTERCLOCKWISE_90 -> z;
                };
                int rz = switch (rotation) {
                    case NONE -> z;
                    case CLOCKWISE_90 -> x;
                    case CLOCKWISE_180 -> -z;
                    case COUNTERCLOCKWISE_90 -> -x;
                };
                StandInBlocks.setType(world.getBlockAt(location.getBlockX() + rx, location.getBlockY() + pos.get(1),
                        location.getBlockZ() + rz), palette.get((Integer) b.get("state")));
            }
        };
    }

    /** One NBT payload of the given tag type. */
    private static Object read(DataInputStream in, int type) throws IOException {
        switch (type) {
            case 1: return in.readByte();
            case 2: return in.readShort();
            case 3: return in.readInt();
            case 4: return in.readLong();
            case 5: return in.readFloat();
            case 6: return in.readDouble();
            case 7: {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                return bytes;
            }
            case 8: return in.readUTF();
            case 9: {
                int elementType = in.readByte();
                int length = in.readInt();
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < length; i++) list.add(read(in, elementType));
                return list;
            }
            case 10: {
                Map<String, Object> map = new LinkedHashMap<>();
                for (int t = in.readByte(); t != 0; t = in.readByte()) {
                    String name = in.readUTF();
                    map.put(name, read(in, t));
                }
                return map;
            }
            case 11: {
                int[] ints = new int[in.readInt()];
                for (int i = 0; i < ints.length; i++) ints[i] = in.readInt();
                return ints;
            }
            case 12: {
                long[] longs = new long[in.readInt()];
                for (int i = 0; i < longs.length; i++) longs[i] = in.readLong();
                return longs;
            }
            default: throw new IOException("Unknown NBT tag " + type);
        }
    }
}
