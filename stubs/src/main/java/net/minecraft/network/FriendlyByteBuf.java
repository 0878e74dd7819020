// Stand-in for Minecraft 1.20.1: net.minecraft.network.FriendlyByteBuf, written from this mod's calls.
package net.minecraft.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Arrays;

import net.minecraft.core.IdMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

/** A growable byte buffer: writes append, reads consume from the front. */
public class FriendlyByteBuf {
    private byte[] bytes = new byte[64];
    private int writer, reader;
    private final DataOutputStream out = new DataOutputStream(new OutputStream() {
        public void write(int b) {
            if (writer == bytes.length) bytes = Arrays.copyOf(bytes, writer * 2);
            bytes[writer++] = (byte) b;
        }
    });
    private final DataInputStream in = new DataInputStream(new InputStream() {
        public int read() { return reader < writer ? bytes[reader++] & 0xFF : -1; }
    });

    private interface Io<T> { T run() throws IOException; }

    private <T> T io(Io<T> f) {
        try {
            return f.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FriendlyByteBuf writeInt(int v) { return io(() -> { out.writeInt(v); return this; }); }

    public int readInt() { return io(in::readInt); }

    public FriendlyByteBuf writeDouble(double v) { return io(() -> { out.writeDouble(v); return this; }); }

    public double readDouble() { return io(in::readDouble); }

    /**
     * Uses DataOutput's modified UTF-8 with a two-byte length, not the game's UTF-8 with a VarInt
     * length prefix.
     */
    public FriendlyByteBuf m_130070_(String s) { return io(() -> { out.writeUTF(s); return this; }); }

    public String m_130277_() { return io(in::readUTF); }

    /** A null tag is written as the single byte 0. */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        return io(() -> {
            out.writeByte(tag == null ? 0 : 10);
            if (tag != null) tag.write(out);
            return this;
        });
    }

    public CompoundTag m_130260_() { return io(() -> in.readByte() == 0 ? null : (CompoundTag) Tag.read((byte) 10, in)); }

    /**
     * Writes a four-byte int, and -1 for an unknown value; the game writes a VarInt and throws on
     * -1.
     */
    public <T> void m_236818_(IdMap<T> map, T value) { writeInt(map.m_7447_(value)); }

    public <T> T m_236816_(IdMap<T> map) { return map.m_7942_(readInt()); }
}
