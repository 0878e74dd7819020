// Stand-in for Minecraft 1.20.1: net.minecraft.nbt.NumericTag, written from this mod's calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** One number tag for the ids 1 (byte), 3 (int), 4 (long), 5 (float), 6 (double). */
public final class NumericTag implements Tag {
    /**
     * One class stands in for the game's ByteTag, IntTag, LongTag, FloatTag and DoubleTag, so code
     * cannot cast to those here.
     */
    private final byte id;
    final Number value;

    NumericTag(byte id, Number value) { this.id = id; this.value = value; }

    public byte m_7060_() { return id; }

    public Tag m_6426_() { return this; }

    public String m_7916_() { return value + (id == 1 ? "b" : id == 4 ? "L" : id == 5 ? "f" : id == 6 ? "d" : ""); }

    public void write(DataOutput out) throws IOException {
        switch (id) {
            case 1 -> out.writeByte(value.byteValue());
            case 3 -> out.writeInt(value.intValue());
            case 4 -> out.writeLong(value.longValue());
            case 5 -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }

    public boolean equals(Object o) { return o instanceof NumericTag n && n.id == id && n.value.equals(value); }

    public int hashCode() { return value.hashCode() * 31 + id; }

    public String toString() { return m_7916_(); }
}
