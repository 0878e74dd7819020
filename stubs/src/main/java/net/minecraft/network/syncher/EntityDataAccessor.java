// Stand-in for Minecraft 1.20.1: net.minecraft.network.syncher.EntityDataAccessor, written from this mod's calls.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
    final int id;

    EntityDataAccessor(int id) { this.id = id; }

    public boolean equals(Object o) { return o instanceof EntityDataAccessor<?> a && a.id == id; }

    public int hashCode() { return id; }

    public String toString() { return "<entity data: " + id + ">"; }
}
