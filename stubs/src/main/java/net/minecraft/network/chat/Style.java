// Stand-in for Minecraft 1.20.1: net.minecraft.network.chat.Style, written from this mod's calls.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

/** Immutable: a text colour (or null) and the non-colour formats set on it (both host-readable). */
public class Style {
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    public final Integer color;
    public final Set<ChatFormatting> formats;

    private Style(Integer color, Set<ChatFormatting> formats) {
        this.color = color;
        this.formats = Set.copyOf(formats);
    }

    public Style m_178520_(int rgb) { return new Style(rgb, formats); }

    Style applyFormat(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return f_131099_;
        if (f.color != null) return new Style(f.color, formats);
        EnumSet<ChatFormatting> s = EnumSet.of(f);
        s.addAll(formats);
        return new Style(color, s);
    }

    /** This style laid over the given one: what this one sets wins. */
    Style applyTo(Style under) {
        EnumSet<ChatFormatting> s = EnumSet.noneOf(ChatFormatting.class);
        s.addAll(under.formats);
        s.addAll(formats);
        return new Style(color != null ? color : under.color, s);
    }
}
