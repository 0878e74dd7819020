// Stand-in for Minecraft 1.20.1: com.mojang.blaze3d.vertex.DefaultVertexFormat, written from this mod's calls.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /**
     * Formats here are name lists only, without Minecraft's typed elements and byte sizes.
     */
    public static final VertexFormat f_85812_ = new VertexFormat("Position", "Color", "UV0", "UV1", "UV2", "Normal");
    public static final VertexFormat f_85815_ = new VertexFormat("Position", "Color");
    public static final VertexFormat POSITION_COLOR = f_85815_;
    public static final VertexFormat f_85819_ = new VertexFormat("Position", "UV0", "Color");
    public static final VertexFormat POSITION_TEX_COLOR = f_85819_;
}
