// Stand-in for Minecraft 1.20.1: com.mojang.blaze3d.vertex.VertexFormat, written from this mod's calls.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class VertexFormat {
    private final List<String> elements;

    public VertexFormat(String... elements) { this.elements = List.of(elements); }

    public String toString() { return "VertexFormat" + elements; }

    /**
     * These modes carry no GL primitive or vertex counts, unlike Minecraft's.
     */
    public enum Mode { LINES, LINE_STRIP, DEBUG_LINES, DEBUG_LINE_STRIP, TRIANGLES, TRIANGLE_STRIP, TRIANGLE_FAN, QUADS }
}
