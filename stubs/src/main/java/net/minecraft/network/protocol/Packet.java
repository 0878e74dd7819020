// Stand-in for Minecraft 1.20.1: net.minecraft.network.protocol.Packet, written from this mod's calls.
package net.minecraft.network.protocol;

public interface Packet<T extends net.minecraft.network.PacketListener> {
}
