// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.fml.LogicalSide, written from this mod's calls (by E2, for NetworkDirection).
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER;

    public boolean isClient() { return this == CLIENT; }
}
