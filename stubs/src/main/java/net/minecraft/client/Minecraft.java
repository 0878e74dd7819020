// Stand-in for Minecraft 1.20.1: net.minecraft.client.Minecraft, written from this mod's calls.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The one client. The host sets its player and level and calls tick(). */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_, player;
    public ClientLevel f_91073_;
    public final Font f_91062_ = new Font();
    public Screen f_91080_;
    /** Host-only: the scaled window size screens are laid out in, and the frame's partial tick. */
    public int guiWidth = 427, guiHeight = 240;
    public float partialTick;
    private boolean paused;
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final ItemRenderer itemRenderer = new ItemRenderer(new BlockEntityWithoutLevelRenderer(blockEntityRenderDispatcher, entityModels));
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final TextureManager textureManager = new TextureManager();

    public static Minecraft m_91087_() { return INSTANCE; }

    /** The readable twin; it also brings `player` up to f_91074_, which the host sets. */
    public static Minecraft getInstance() {
        INSTANCE.player = INSTANCE.f_91074_;
        return INSTANCE;
    }

    /** Host-only: one client tick: ClientTickEvent START, the screen, the level (not while paused), END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_86600_();
        if (!m_91104_() && f_91073_ != null) f_91073_.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Paused when the host says so, or while a pause screen is open. */
    public boolean m_91104_() { return paused || f_91080_ != null && f_91080_.m_7043_(); }

    public void setPaused(boolean paused) { this.paused = paused; }

    public float m_91296_() { return partialTick; }

    /** setScreen: keeps the screen and lays it out in the window. */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }

    public ItemRenderer m_91291_() { return itemRenderer; }

    public BlockEntityRenderDispatcher m_167982_() { return blockEntityRenderDispatcher; }

    public EntityModelSet m_167973_() { return entityModels; }

    public RenderBuffers m_91269_() { return renderBuffers; }

    public TextureManager m_91097_() { return textureManager; }
}
