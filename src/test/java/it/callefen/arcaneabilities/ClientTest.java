/*
 * Client-side tests on the shared TestGame setup. They check that client setup registered the
 * entity renderers, the stone model layer and the star shader, and that two of those renderers
 * really emit vertices. They also check that the item rays come out as whole triangles, that
 * ClientTickHandler counts only unpaused ticks, and that the grimoire and both structure types are
 * registered. The tick test measures changes from the counter value it reads at its start, since
 * the counter is shared.
 */
package it.callefen.arcaneabilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.serialization.JsonOps;

import it.hurts.sskirillss.relics.init.CreativeTabRegistry;
import it.callefen.arcaneabilities.client.ABClient;
import it.callefen.arcaneabilities.client.model.entity.ModelMagicStone;
import it.callefen.arcaneabilities.client.renderer.entity.MagicStoneRenderer;
import it.callefen.arcaneabilities.entities.MagicStoneEntity;
import it.callefen.arcaneabilities.entities.SnowballEntity;
import it.callefen.arcaneabilities.init.BlockRegistry;
import it.callefen.arcaneabilities.init.EntityRegistry;
import it.callefen.arcaneabilities.init.StructureRegistry;
import it.callefen.arcaneabilities.structures.MazeManicore;
import it.callefen.arcaneabilities.utils.ClientTickHandler;
import it.callefen.arcaneabilities.utils.RenderUtils;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class ClientTest extends TestGame {

    @Test
    void clientSetupRegistersTheRenderersTheStoneLayerAndTheStarShader() {
        for (EntityType<?> type : List.of(EntityRegistry.VORTEX.get(), EntityRegistry.VORTEX_FALL.get(), EntityRegistry.STELLAR_SHOWER.get(),
                EntityRegistry.STELLAR_SHOWER_DROP.get(), EntityRegistry.MAGIC_STONE.get(), EntityRegistry.SOLID_SNOWBALL.get()))
            assertNotNull(EntityRenderers.PROVIDERS.get(type));
        assertNotNull(EntityModelSet.LAYERS.get(ModelMagicStone.LAYER_LOCATION));

        MagicStoneEntity stone = new MagicStoneEntity(GAME.client.f_91073_, 0, 64, 0, 0, 0, GAME.clientPlayer);
        SnowballEntity ball = new SnowballEntity(GAME.client.f_91073_);
        ball.setSize(20);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        PoseStack pose = new PoseStack();
        // assertInstanceOf returns its argument cast to MagicStoneRenderer, so the renderer it
        // checks is the one that draws. 0xF000F0 is the packed light passed to both renders.
        assertInstanceOf(MagicStoneRenderer.class, EntityRenderers.create(EntityRegistry.MAGIC_STONE.get())).m_7392_(stone, 0, 0.5f, pose, buffers, 0xF000F0);
        EntityRenderers.create(EntityRegistry.SOLID_SNOWBALL.get()).m_7392_(ball, 0, 0.5f, pose, buffers, 0xF000F0);
        // Two buffers mean the stone and the snowball wrote under different buffer keys, and each
        // of them must hold at least one vertex.
        assertEquals(2, buffers.buffers.size());
        assertTrue(buffers.buffers.values().stream().allMatch(buffer -> buffer.vertexCount() > 0));
        // clear() is true only when the renderers popped every pose they pushed, leaving the stack
        // at its base entry.
        assertTrue(pose.clear());

        ShaderInstance star = ABClient.getStarShader();
        assertEquals("arcane_abilities:star", star.getName());
        assertSame(DefaultVertexFormat.f_85815_, star.getVertexFormat());
        RenderUtils.STAR.m_110185_();
        assertSame(star, RenderSystem.getShader());
        // A resource lookup that finds nothing must make loading the star shader throw
        // FileNotFoundException instead of yielding a shader.
        assertThrows(FileNotFoundException.class, () -> new ShaderInstance(id -> Optional.empty(), id("star"), DefaultVertexFormat.f_85815_));
    }

    @Test
    void theItemRaysAreDrawnAsWholeTriangles() {
        List<Vector3f> corners = new ArrayList<>();
        // The recorder keeps only the calls that take x, y, z and ignores the others, so corners
        // gets one entry per such call.
        VertexConsumer recorder = new VertexConsumer() {
            public VertexConsumer m_5483_(double x, double y, double z) {
                corners.add(new Vector3f((float) x, (float) y, (float) z));
                return this;
            }
            public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
            public VertexConsumer m_7421_(float u, float v) { return this; }
            public void m_5752_() {}
        };
        RenderUtils.render(new PoseStack(), type -> recorder, 0xFF8000, 1L);
        // The count must split evenly into triples, each one triangle.
        assertEquals(0, corners.size() % 3);
        for (int i = 0; i < corners.size(); i += 3) {
            Vector3f a = corners.get(i), ab = new Vector3f(corners.get(i + 1)).sub(a), ac = new Vector3f(corners.get(i + 2)).sub(a);
            // A zero cross product means the three corners lie on one line. For a=(0,0,0),
            // b=(1,0,0) and c=(2,0,0), ab×ac is 0, which this check rejects.
            assertTrue(ab.cross(ac).length() > 1e-6);
        }
    }

    @Test
    void clientTicksAreCountedAtTheEndWhileTheGameRuns() {
        int ticks = ClientTickHandler.ticksInGame;
        // Set before ticking so the handler's stored partial tick can be compared with 0.25.
        GAME.client.partialTick = 0.25f;
        GAME.client.tick();
        assertEquals(ticks + 1, ClientTickHandler.ticksInGame);
        assertEquals(0.25f, ClientTickHandler.partialTicks);

        // A paused tick must leave the count at ticks + 1. Unpausing right after keeps the shared
        // client running for later tests.
        GAME.client.setPaused(true);
        GAME.client.tick();
        GAME.client.setPaused(false);
        assertEquals(ticks + 1, ClientTickHandler.ticksInGame);
    }

    @Test
    void theRelicsTabHoldsTheSkillsGrimoire() {
        assertTrue(CreativeTabRegistry.RELICS_TAB.get().m_261235_().stream()
                .anyMatch(stack -> stack.m_41720_() == BlockRegistry.SKILLS_GRIMOIRE.get().m_5456_()));
    }

    @Test
    void bothStructureTypesAreRegisteredAndDecodeAMazeFromItsSettings() {
        // Both structure types are looked up under the dungeon_echo namespace.
        assertSame(StructureRegistry.MAZE_MANICORE.get(), BuiltInRegistries.STRUCTURE_TYPE.m_7745_(new net.minecraft.resources.ResourceLocation("dungeon_echo", "maze_manicore")));
        assertSame(StructureRegistry.SNOW_STRUCTURE.get(), BuiltInRegistries.STRUCTURE_TYPE.m_7745_(new net.minecraft.resources.ResourceLocation("dungeon_echo", "snow_structure")));

        String settings = "{\"biomes\":\"#minecraft:is_ocean\",\"step\":\"surface_structures\",\"terrain_adaptation\":\"beard_thin\"}";
        // The JSON carries only the shared structure settings. Parsing through snow_structure's
        // codec still yields a MazeManicore, and its type() names MAZE_MANICORE, not the type it
        // was decoded through.
        Structure maze = StructureRegistry.SNOW_STRUCTURE.get().codec().parse(JsonOps.INSTANCE, JsonParser.parseString(settings)).result().orElseThrow();
        assertInstanceOf(MazeManicore.class, maze);
        assertEquals("beard_thin", maze.settings().terrainAdaptation());
        assertSame(StructureRegistry.MAZE_MANICORE.get(), maze.type());
    }
}
