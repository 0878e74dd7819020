// Stand-in for Minecraft 1.20.1: net.minecraft.nbt.Tag, written from this mod's calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** Type ids: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int array. */
public interface Tag {
    byte m_7060_();

    Tag m_6426_();

    /** SNBT form; a StringTag gives its plain value. */
    String m_7916_();

    default String getAsString() { return m_7916_(); }

    /** Host-only: the binary payload (no id), as NBT files and packets carry it. */
    void write(DataOutput out) throws IOException;

    /** Host-only: reads the payload of a tag of the given id. */
    static Tag read(byte id, DataInput in) throws IOException {
        switch (id) {
            case 1: return new NumericTag(id, in.readByte());
            case 3: return new NumericTag(id, in.readInt());
            case 4: return new NumericTag(id, in.readLong());
            case 5: return new NumericTag(id, in.readFloat());
            case 6: return new NumericTag(id, in.readDouble());
            case 8: return StringTag.m_129297_(in.readUTF());
            case 9: {
                byte type = in.readByte();
                ListTag l = new ListTag();
                for (int n = in.readInt(); n > 0; n--) l.add(read(type, in));
                return l;
            }
            case 10: {
                CompoundTag c = new CompoundTag();
                for (byte t; (t = in.readByte()) != 0; ) c.m_128365_(in.readUTF(), read(t, in));
                return c;
            }
            case 11: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new IntArrayTag(a);
            }
            default: throw new IOException("Unknown tag type " + id);
        }
    }

    static String quote(String s) { return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
