// Stand-in of Minecraft's NbtIo (host API), plain, written from this project's callers.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Reads and writes gzip-compressed NBT (structure files and the stand-in's saves). */
public class NbtIo {
    public static CompoundTag readCompressed(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(new GZIPInputStream(in));
        if (data.readByte() != 10) throw new IOException("Root tag must be a compound");
        data.readUTF();
        return (CompoundTag) read(data, 10);
    }

    public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
        try (DataOutputStream data = new DataOutputStream(new GZIPOutputStream(out))) {
            data.writeByte(10);
            data.writeUTF("");
            write(data, tag);
        }
    }

    /**
     * Unlike Minecraft, which keeps ShortTag, FloatTag and the byte, int and long array tags, this
     * stub reads shorts as IntTag, floats as DoubleTag and arrays as ListTag, so a file read and
     * written back comes out with wider types.
     */
    private static Tag read(DataInput in, int type) throws IOException {
        switch (type) {
            case 1: return new ByteTag(in.readByte());
            case 2: return new IntTag(in.readShort());
            case 3: return new IntTag(in.readInt());
            case 4: return new LongTag(in.readLong());
            case 5: return new DoubleTag(in.readFloat());
            case 6: return new DoubleTag(in.readDouble());
            case 8: return new StringTag(in.readUTF());
            case 7: case 11: case 12: {
                ListTag list = new ListTag();
                int n = in.readInt();
                for (int i = 0; i < n; i++) list.add(read(in, type == 7 ? 1 : type == 11 ? 3 : 4));
                return list;
            }
            case 9: {
                int elementType = in.readByte();
                int n = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) list.add(read(in, elementType));
                return list;
            }
            case 10: {
                CompoundTag compound = new CompoundTag();
                int t;
                while ((t = in.readByte()) != 0) {
                    String name = in.readUTF();
                    compound.put(name, read(in, t));
                }
                return compound;
            }
            default: throw new IOException("Unknown tag type " + type);
        }
    }

    private static int typeOf(Tag tag) {
        if (tag instanceof ByteTag) return 1;
        if (tag instanceof IntTag) return 3;
        if (tag instanceof LongTag) return 4;
        if (tag instanceof DoubleTag) return 6;
        if (tag instanceof StringTag) return 8;
        if (tag instanceof ListTag) return 9;
        return 10;
    }

    private static void write(DataOutput out, Tag tag) throws IOException {
        if (tag instanceof ByteTag t) out.writeByte(t.value());
        else if (tag instanceof IntTag t) out.writeInt(t.value());
        else if (tag instanceof LongTag t) out.writeLong(t.value());
        else if (tag instanceof DoubleTag t) out.writeDouble(t.value());
        else if (tag instanceof StringTag t) out.writeUTF(t.value());
        else if (tag instanceof ListTag list) {
            out.writeByte(list.isEmpty() ? 0 : typeOf(list.get(0)));
            out.writeInt(list.size());
            for (Tag element : list) write(out, element);
        } else {
            CompoundTag compound = (CompoundTag) tag;
            for (String key : compound.keySet()) {
                Tag value = compound.get(key);
                out.writeByte(typeOf(value));
                out.writeUTF(key);
                write(out, value);
            }
            out.writeByte(0);
        }
    }
}
