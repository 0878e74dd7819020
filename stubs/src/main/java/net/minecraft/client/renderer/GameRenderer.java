// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.GameRenderer, written from this mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

/** The built-in shaders (no program files behind them here). */
public class GameRenderer {
    /**
     * These shaders are built here without loading any program, whereas the game's stay null until
     * its shader reload.
     */
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color", DefaultVertexFormat.f_85815_);
    private static final ShaderInstance POSITION_TEX_COLOR = new ShaderInstance("position_tex_color", DefaultVertexFormat.f_85819_);
    private static final ShaderInstance LIGHTNING = new ShaderInstance("rendertype_lightning", DefaultVertexFormat.f_85815_);

    public static ShaderInstance m_172811_() { return POSITION_COLOR; }

    public static ShaderInstance getPositionColorShader() { return m_172811_(); }

    public static ShaderInstance m_172820_() { return POSITION_TEX_COLOR; }

    public static ShaderInstance getPositionTexColorShader() { return m_172820_(); }

    public static ShaderInstance m_172753_() { return LIGHTNING; }
}
