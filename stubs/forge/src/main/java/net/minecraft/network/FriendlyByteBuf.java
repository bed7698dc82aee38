// Stand-in of Minecraft's FriendlyByteBuf (host API), plain, written from this project's callers.
package net.minecraft.network;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.UUID;

/** A real byte buffer: everything is written first, then read back in the same order. */
public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private interface Write {
        void run() throws IOException;
    }

    private interface Read<T> {
        T run() throws IOException;
    }

    private FriendlyByteBuf write(Write write) {
        try {
            write.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    private <T> T read(Read<T> read) {
        try {
            // Minecraft's buffer shares one Netty buffer for reads and writes, but this stub
            // copies the written bytes at the first read, so anything written after that is never
            // read.
            if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            return read.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FriendlyByteBuf writeInt(int value) {
        return write(() -> out.writeInt(value));
    }

    public int readInt() {
        return read(() -> in.readInt());
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        return write(() -> out.writeBoolean(value));
    }

    public boolean readBoolean() {
        return read(() -> in.readBoolean());
    }

    public FriendlyByteBuf writeUtf(String value) {
        return write(() -> out.writeUTF(value));
    }

    public String readUtf() {
        return read(() -> in.readUTF());
    }

    public String readUtf(int maxLength) {
        String value = readUtf();
        if (value.length() > maxLength) throw new IllegalStateException("String longer than " + maxLength);
        return value;
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        // Minecraft packs the position into one long; this stub writes three ints.
        return write(() -> {
            out.writeInt(pos.getX());
            out.writeInt(pos.getY());
            out.writeInt(pos.getZ());
        });
    }

    public BlockPos readBlockPos() {
        return read(() -> new BlockPos(in.readInt(), in.readInt(), in.readInt()));
    }

    public FriendlyByteBuf writeUUID(UUID id) {
        return write(() -> {
            out.writeLong(id.getMostSignificantBits());
            out.writeLong(id.getLeastSignificantBits());
        });
    }

    public UUID readUUID() {
        return read(() -> new UUID(in.readLong(), in.readLong()));
    }

    public FriendlyByteBuf writeNbt(Tag tag) {
        // Minecraft sends network NBT uncompressed; this stub writes a flag, a length and gzip
        // bytes.
        return write(() -> {
            out.writeBoolean(tag != null);
            if (tag == null) return;
            ByteArrayOutputStream nbt = new ByteArrayOutputStream();
            NbtIo.writeCompressed((CompoundTag) tag, nbt);
            out.writeInt(nbt.size());
            out.write(nbt.toByteArray());
        });
    }

    public CompoundTag readNbt() {
        return read(() -> {
            if (!in.readBoolean()) return null;
            byte[] nbt = new byte[in.readInt()];
            in.readFully(nbt);
            return NbtIo.readCompressed(new ByteArrayInputStream(nbt));
        });
    }
}
