// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.RenderType, written from this mod's calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** A named render state: its format and mode, and the shards its setup and clear run in order. */
public class RenderType extends RenderStateShard {
    final VertexFormat format;
    final VertexFormat.Mode mode;
    private static final Map<ResourceLocation, RenderType> ENTITY_CUTOUT_NO_CULL = new HashMap<>();

    private RenderType(String name, VertexFormat format, VertexFormat.Mode mode, CompositeState state) {
        super(name, () -> state.shards.forEach(RenderStateShard::m_110185_), () -> state.shards.forEach(RenderStateShard::m_110188_));
        this.format = format;
        this.mode = mode;
    }

    /**
     * bufferSize, affectsCrumbling and sortOnUpload are dropped here, whereas the game's
     * RenderType keeps them.
     */
    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, state);
    }

    /** entityCutoutNoCull: the entity texture's render type, one per texture. */
    public static RenderType m_110452_(ResourceLocation texture) {
        // Only the texture and lightmap shards are set here, whereas the game's version also sets
        // the entity shader and overlay.
        return ENTITY_CUTOUT_NO_CULL.computeIfAbsent(texture, t -> m_173215_("entity_cutout_no_cull", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, false,
                CompositeState.m_110628_().m_173290_(new TextureStateShard(texture)).m_110671_(new LightmapStateShard(true)).m_110691_(true)));
    }

    public static final class CompositeState {
        private final List<RenderStateShard> shards;

        private CompositeState(List<RenderStateShard> shards) { this.shards = shards; }

        public static CompositeStateBuilder m_110628_() { return new CompositeStateBuilder(); }
    }

    /** Keeps one shard per kind; setting a kind again replaces it. */
    public static final class CompositeStateBuilder {
        private final Map<Class<?>, RenderStateShard> shards = new LinkedHashMap<>();

        private CompositeStateBuilder set(RenderStateShard shard) {
            shards.put(shard.getClass(), shard);
            return this;
        }

        public CompositeStateBuilder m_173290_(TextureStateShard s) { return set(s); }

        public CompositeStateBuilder m_173292_(ShaderStateShard s) { return set(s); }

        public CompositeStateBuilder m_110685_(TransparencyStateShard s) { return set(s); }

        public CompositeStateBuilder m_110671_(LightmapStateShard s) { return set(s); }

        public CompositeStateBuilder m_110687_(WriteMaskStateShard s) { return set(s); }

        /**
         * The outline flag is ignored here, whereas the game uses it to choose the type's outline
         * behaviour.
         */
        public CompositeState m_110691_(boolean outline) { return new CompositeState(new ArrayList<>(shards.values())); }
    }
}
