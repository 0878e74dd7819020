// Stand-in for Minecraft 1.20.1: net.minecraft.network.syncher.EntityDataSerializer, written from this mod's calls.
package net.minecraft.network.syncher;

/** Names the value type of a synched entry (the values stay in the JVM). */
public interface EntityDataSerializer<T> {
}
