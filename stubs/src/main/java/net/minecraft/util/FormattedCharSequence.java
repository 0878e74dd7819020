// Stand-in for Minecraft 1.20.1: net.minecraft.util.FormattedCharSequence, written from this mod's calls.
package net.minecraft.util;

/** One laid-out line of text; host-only text() gives its characters. */
public interface FormattedCharSequence {
    String text();
}
