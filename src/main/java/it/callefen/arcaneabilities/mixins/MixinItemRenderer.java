/*
 * Hooks the start of ItemEntityRenderer's render methods to draw an extra effect above dropped
 * relics that are flawless; the vanilla render then carries on as usual. The effect's colour is
 * the halfway blend of the relic's beam start and end colours, worked out by getColor. Its height
 * adds the same sine bob the dropped item uses, so the effect follows the floating item. Animation
 * time comes from the shared ClientTickHandler counters rather than the item's age, and the
 * entity's UUID hash is passed along with it.
 */
package it.callefen.arcaneabilities.mixins;

import com.mojang.blaze3d.vertex.PoseStack;

import it.hurts.sskirillss.relics.items.relics.base.RelicItem;
import it.hurts.sskirillss.relics.items.relics.base.data.style.BeamsData;
import it.callefen.arcaneabilities.utils.ClientTickHandler;
import it.callefen.arcaneabilities.utils.RenderUtils;

import java.awt.Color;
import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemEntityRenderer.class)
public abstract class MixinItemRenderer extends EntityRenderer<ItemEntity> 
{
    @Unique
    private ItemRenderer f_115019_;

    protected MixinItemRenderer(EntityRendererProvider.Context context) {
        super(context);
    }


    /**
     * The wildcard render* matches any render overload by name. Injecting at HEAD without
     * cancelling lets the original method run afterwards.
     */
    @Inject(method = "render*", at = @At("HEAD"))
    private void onRender(ItemEntity itemEntity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight, CallbackInfo callbackInfo) {
        
        Item item = itemEntity.getItem().getItem();

        // Only flawless relics get the effect; every other item goes straight to the render call
        // below.
        if(item instanceof RelicItem relic && relic.isRelicFlawless(itemEntity.getItem())) {
            BiFunction<Player, ItemStack, BeamsData> beams = relic.getStyleData().getBeams();

            // The beam style is looked up for the local client player, so the colour can depend on
            // who is viewing.
            BeamsData data = beams.apply(Minecraft.getInstance().player, itemEntity.getItem());
            Color color = getColor(data);
            boolean shouldBob = IClientItemExtensions.of(itemEntity.getItem()).shouldBobAsEntity(itemEntity.getItem());
            // The lift is sin((age + partialTicks) / 10 + bobOffs) * 0.1 + 0.1, which ranges from
            // 0 to 0.2 blocks; a sine of 1 gives 0.2. Items that don't bob get 0.
            float bobOffset = shouldBob ? Mth.sin((itemEntity.getAge() + partialTicks) / 10.0F + itemEntity.bobOffs) * 0.1F + 0.1F : 0;
            // The push/pop pair keeps the 0.25 upward shift local to the effect, so later
            // rendering starts from the unmoved pose.
            poseStack.pushPose();
            poseStack.translate(0, 0.25F + bobOffset, 0.0F);
            // Colour is passed as three 0–255 channels, so the blended alpha is not used here.
            RenderUtils.renderDragonEffect (poseStack, multiBufferSource, ClientTickHandler.ticksInGame, ClientTickHandler.partialTicks, 0.5f, color.getRed(), color.getGreen(), color.getBlue(), itemEntity.getUUID().hashCode());
            poseStack.popPose();
        }

        super.render(itemEntity, entityYaw, partialTicks, poseStack, multiBufferSource, packedLight);
    }

    // Blends the beam's start and end colours halfway, channel by channel
    @Unique
    @NotNull
    private static Color getColor(BeamsData data) {
        int startColor = data.getStartColor();
        int endColor = data.getEndColor();

        float t = 0.5f;
        // Each shift followed by & 0xFF isolates one 8-bit channel of the ARGB int. For alpha this
        // also drops the sign bits, so 0xFF reads as 255, not -1.
        int startA = (startColor >> 24) & 0xFF;
        int startR = (startColor >> 16) & 0xFF;
        int startG = (startColor >> 8) & 0xFF;
        int startB = startColor & 0xFF;

        int endA = (endColor >> 24) & 0xFF;
        int endR = (endColor >> 16) & 0xFF;
        int endG = (endColor >> 8) & 0xFF;
        int endB = endColor & 0xFF;
        // With t fixed at 0.5, each channel is the midpoint truncated by the int cast. For
        // example, red 255 blended with 0 gives 127.5, which becomes 127.
        int a = (int) Mth.lerp(t, startA, endA);
        int r = (int) Mth.lerp(t, startR, endR);
        int g = (int) Mth.lerp(t, startG, endG);
        int b = (int) Mth.lerp(t, startB, endB);

        int interpolatedColor = (a << 24) | (r << 16) | (g << 8) | b;
        // Passing true keeps the top byte as alpha instead of forcing the colour opaque.
        return new Color(interpolatedColor, true);
    }
}
