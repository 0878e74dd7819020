// Stand-in for Minecraft 1.20.1: net.minecraft.network.PacketListener, written from this mod's calls.
package net.minecraft.network;

public interface PacketListener {
}
