// Stand-in of Minecraft's CompoundTag (host API), plain, written from this project's callers.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class CompoundTag implements Tag {
    public static final Codec<CompoundTag> CODEC = new Codec<>() {
        @Override
        public Tag encode(CompoundTag value) {
            return value.copy();
        }

        @Override
        public CompoundTag decode(Tag tag) {
            if (tag instanceof CompoundTag c) return c.copy();
            throw new IllegalArgumentException("Not a compound tag: " + tag);
        }
    };

    /**
     * Keys keep insertion order here, while Minecraft's compound is backed by a HashMap, so its
     * keySet has no set order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String key, Tag tag) {
        return tags.put(key, tag);
    }

    public Tag get(String key) {
        return tags.get(key);
    }

    public void putString(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    public void putInt(String key, int value) {
        tags.put(key, new IntTag(value));
    }

    public void putDouble(String key, double value) {
        tags.put(key, new DoubleTag(value));
    }

    public void putLong(String key, long value) {
        tags.put(key, new LongTag(value));
    }

    public void putBoolean(String key, boolean value) {
        tags.put(key, new ByteTag((byte) (value ? 1 : 0)));
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public Set<String> keySet() {
        return tags.keySet();
    }

    public String getStringOr(String key, String fallback) {
        return tags.get(key) instanceof StringTag s ? s.value() : fallback;
    }

    /**
     * A DoubleTag read as an int or long is truncated here, so -1.5 gives -1, while Minecraft's
     * DoubleTag floors it to -2.
     */
    private Number number(String key) {
        Tag tag = tags.get(key);
        if (tag instanceof IntTag t) return t.value();
        if (tag instanceof LongTag t) return t.value();
        if (tag instanceof DoubleTag t) return t.value();
        if (tag instanceof ByteTag t) return t.value();
        return null;
    }

    public int getIntOr(String key, int fallback) {
        Number n = number(key);
        return n == null ? fallback : n.intValue();
    }

    public long getLongOr(String key, long fallback) {
        Number n = number(key);
        return n == null ? fallback : n.longValue();
    }

    public double getDoubleOr(String key, double fallback) {
        Number n = number(key);
        return n == null ? fallback : n.doubleValue();
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        Number n = number(key);
        return n == null ? fallback : n.intValue() != 0;
    }

    public ListTag getListOrEmpty(String key) {
        return tags.get(key) instanceof ListTag l ? l : new ListTag();
    }

    public CompoundTag getCompoundOrEmpty(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public <T> void store(String key, Codec<T> codec, T value) {
        tags.put(key, codec.encode(value));
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        Tag tag = tags.get(key);
        if (tag == null) return Optional.empty();
        try {
            return Optional.ofNullable(codec.decode(tag));
        } catch (RuntimeException e) {
            return Optional.empty();
        }
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // This prints Java map text such as {a=IntTag[value=1]}, unlike Minecraft, which prints
        // SNBT such as {a:1}.
        return tags.toString();
    }
}
