// Stand-in for Minecraft 1.20.1: net.minecraft.core.Holder, written from this mod's calls.
package net.minecraft.core;

public interface Holder<T> {
    T m_203334_();

    static <T> Holder<T> m_205709_(T value) { return () -> value; }
}
