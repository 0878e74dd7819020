// Stand-in for Minecraft 1.20.1: net.minecraft.network.chat.Component, written from this mod's calls.
package net.minecraft.network.chat;

/** Text: literal or translatable (no language is loaded, so a translatable reads as its key). */
public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); }

    static MutableComponent literal(String text) { return m_237113_(text); }

    static MutableComponent m_237119_() { return m_237113_(""); }

    static MutableComponent m_237115_(String key) { return new MutableComponent(key, new Object[0]); }

    static MutableComponent translatable(String key) { return m_237115_(key); }

    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, args); }

    static MutableComponent translatable(String key, Object... args) { return m_237110_(key, args); }
}
