// Stand-in for Minecraft 1.20.1: net.minecraft.client.gui.Font, written from this mod's calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** A fixed-width font: every character is 6 pixels wide, lines are 9 high. */
public class Font {
    /** Both read as the line height by the mod. */
    public final int f_92713_ = 9, f_92714_ = 9;

    private static int width(String text) { return text.length() * 6; }

    public int m_92724_(FormattedCharSequence line) { return width(line.text()); }

    /** Splits the text into lines no wider than maxWidth, breaking between words and at newlines. */
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            String line = null;
            for (String word : paragraph.split(" ", -1)) {
                if (line == null) line = word;
                else if (width(line + " " + word) > maxWidth) {
                    lines.add(line);
                    line = word;
                } else line += " " + word;
            }
            lines.add(line);
        }
        List<FormattedCharSequence> result = new ArrayList<>();
        for (String line : lines) result.add(() -> line);
        return result;
    }
}
