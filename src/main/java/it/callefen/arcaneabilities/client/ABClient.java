/*
 * Client-side setup on the mod event bus: it loads the star shader into a static field, gives each
 * custom entity type a renderer, registers the magic stone model layer and adds an item property
 * to the XP rune. Each handler runs once during client startup, when the event it takes is fired.
 */
package it.callefen.arcaneabilities.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import it.hurts.sskirillss.relics.client.renderer.entities.NullRenderer;
import it.callefen.arcaneabilities.client.model.entity.ModelMagicStone;
import it.callefen.arcaneabilities.client.renderer.entity.MagicStoneRenderer;
import it.callefen.arcaneabilities.client.renderer.entity.SolidSnowballRenderer;
import it.callefen.arcaneabilities.init.EntityRegistry;
import it.callefen.arcaneabilities.init.ItemRegistry;
import it.callefen.arcaneabilities.items.XpRune;

import java.io.IOException;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "arcane_abilities", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ABClient {
    /**
     * Stays null until the shader registration callback runs, so getStarShader returns null before
     * shaders are loaded.
     */
    public static ShaderInstance STAR_SHADER;

    public static ShaderInstance getStarShader() {
        return STAR_SHADER;
    }

    @SubscribeEvent
    public static void shaderRegistry(RegisterShadersEvent event) throws IOException {
        // Builds the shader from the star resources with the given vertex format; the event hands
        // the loaded instance to the callback, which stores it. A failed resource load throws
        // IOException out of this handler.
        event.registerShader(new ShaderInstance(event.getResourceProvider(),
                new ResourceLocation("arcane_abilities", "star"),
                DefaultVertexFormat.f_85815_), shader -> {
            STAR_SHADER = shader;
        });
    }

    @SubscribeEvent
    public static void entityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // These four entity types share NullRenderer, while the magic stone and the snowball get
        // their own renderers.
        event.registerEntityRenderer(EntityRegistry.VORTEX.get(), NullRenderer::new);
        event.registerEntityRenderer(EntityRegistry.VORTEX_FALL.get(), NullRenderer::new);
        event.registerEntityRenderer(EntityRegistry.STELLAR_SHOWER.get(), NullRenderer::new);
        event.registerEntityRenderer(EntityRegistry.STELLAR_SHOWER_DROP.get(), NullRenderer::new);
        event.registerEntityRenderer(EntityRegistry.MAGIC_STONE.get(), MagicStoneRenderer::new);

        // A factory is used instead of a constructor reference because SolidSnowballRenderer's
        // constructor is protected; the nested RenderFactory can still call it.
        event.registerEntityRenderer(EntityRegistry.SOLID_SNOWBALL.get(), new SolidSnowballRenderer.RenderFactory());
    }

    @SuppressWarnings("resource,null")
    @SubscribeEvent
    public static void clientLoad(FMLClientSetupEvent event) {
        // enqueueWork defers the registration to the main thread, since the client setup event may
        // run in parallel with other mods.
        event.enqueueWork(() -> {
            // The layers value comes from XpRune.get; when the entity is missing or is not a
            // Player, null is passed as the player.
            ItemProperties.register(ItemRegistry.XP_RUNE.get(), new ResourceLocation("arcane_abilities", "layers"), (itemStackToRender, clientWorld, entity, itemEntityId) -> XpRune.get(itemStackToRender, entity instanceof Player player ? player : null));
        });
    }

    @SubscribeEvent
    public static void onRegisterLayers(EntityRenderersEvent.RegisterLayerDefinitions event){
        // MagicStoneRenderer builds its model from ModelMagicStone.LAYER_LOCATION through its
        // context, so that layer definition must be registered here.
        event.registerLayerDefinition(ModelMagicStone.LAYER_LOCATION, ModelMagicStone::createBodyLayer);
    }
}
