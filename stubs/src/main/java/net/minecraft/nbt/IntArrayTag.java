// Stand-in for Minecraft 1.20.1: net.minecraft.nbt.IntArrayTag, written from this mod's calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.stream.Collectors;

public final class IntArrayTag implements Tag {
    final int[] data;

    /**
     * Package-private here, while the game's constructor is public.
     */
    IntArrayTag(int[] data) { this.data = data; }

    public byte m_7060_() { return 11; }

    public Tag m_6426_() { return new IntArrayTag(data.clone()); }

    public String m_7916_() { return Arrays.stream(data).mapToObj(String::valueOf).collect(Collectors.joining(",", "[I;", "]")); }

    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int i : data) out.writeInt(i);
    }

    public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.data, data); }

    public int hashCode() { return Arrays.hashCode(data); }

    public String toString() { return m_7916_(); }
}
