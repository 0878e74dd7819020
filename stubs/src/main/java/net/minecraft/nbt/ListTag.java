// Stand-in for Minecraft 1.20.1: net.minecraft.nbt.ListTag, written from this mod's calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** A list of tags that all share one type id (fixed by the first element). */
public class ListTag extends java.util.AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    byte type;

    public byte m_7060_() { return 9; }

    public Tag get(int i) { return list.get(i); }

    public int size() { return list.size(); }

    public Tag set(int i, Tag t) {
        check(t);
        return list.set(i, t);
    }

    public void add(int i, Tag t) {
        check(t);
        type = t.m_7060_();
        list.add(i, t);
    }

    public Tag remove(int i) {
        Tag t = list.remove(i);
        if (list.isEmpty()) type = 0;
        return t;
    }

    private void check(Tag t) {
        if (type != 0 && t.m_7060_() != type) throw new UnsupportedOperationException("Trying to add tag of type " + t.m_7060_() + " to list of " + type);
    }

    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }

    public String m_7916_() { return list.stream().map(Object::toString).collect(Collectors.joining(",", "[", "]")); }

    public void write(DataOutput out) throws IOException {
        out.writeByte(type);
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }

    public String toString() { return m_7916_(); }
}
