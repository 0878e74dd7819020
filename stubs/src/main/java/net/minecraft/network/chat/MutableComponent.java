// Stand-in for Minecraft 1.20.1: net.minecraft.network.chat.MutableComponent, written from this mod's calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    /** Host-only reads: the arguments of a translatable (null for a literal) and the style set on it. */
    public final Object[] args;
    public Style style = Style.f_131099_;
    private final List<Component> siblings = new ArrayList<>();

    /** text is the literal text, or the translation key when args is not null. */

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(Component sibling) { return m_7220_(sibling); }

    public MutableComponent m_130940_(ChatFormatting format) {
        style = style.applyFormat(format);
        return this;
    }

    public MutableComponent m_130948_(Style s) {
        style = s.applyTo(style);
        return this;
    }

    public String getString() {
        StringBuilder b = new StringBuilder(text);
        for (Component c : siblings) b.append(c.getString());
        return b.toString();
    }

    public String toString() { return getString(); }
}
