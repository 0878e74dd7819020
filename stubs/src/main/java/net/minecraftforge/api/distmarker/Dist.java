// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.api.distmarker.Dist, written from this mod's calls.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
