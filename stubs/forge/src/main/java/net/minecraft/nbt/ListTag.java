// Stand-in of Minecraft's ListTag (host API), plain, written from this project's callers.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Only appending works here: set, add at an index and remove fall to AbstractList and throw
 * UnsupportedOperationException, unlike Minecraft's ListTag, which supports them.
 */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override
    public boolean add(Tag tag) {
        return list.add(tag);
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    public CompoundTag getCompoundOrEmpty(int index) {
        return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public String getStringOr(int index, String fallback) {
        return index >= 0 && index < list.size() && list.get(index) instanceof StringTag s ? s.value() : fallback;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : list) copy.add(tag.copy());
        return copy;
    }
}
