/*
 * Reworks the relics ability HUD so abilities carried by a CombinedRelicItem show the textures and
 * text of the relic each ability came from. The render HEAD injector stores the selected ability's
 * stack in a ThreadLocal. The modifyTranslate and getTexture redirects read that stack while
 * render runs, and the TAIL injector clears it, so those two redirects depend on head having run
 * first in the same call. The drawAbility redirects instead look up each card's ability again from
 * realIndex. Abilities whose id starts with "synergy_" get a card built from their two parents'
 * textures and a "first & second" title, and their status overlay is skipped.
 */
package it.callefen.arcaneabilities.mixins;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import it.hurts.sskirillss.relics.items.relics.base.data.leveling.AbilityData;
import it.hurts.sskirillss.relics.system.casts.abilities.AbilityCache;
import it.hurts.sskirillss.relics.system.casts.abilities.AbilityReference;
import it.hurts.sskirillss.relics.system.casts.handlers.HUDRenderHandler;
import it.hurts.sskirillss.relics.utils.RenderUtils;
import it.hurts.sskirillss.relics.utils.data.AnimationData;
import it.callefen.arcaneabilities.data.AbilityRelicsData;
import it.callefen.arcaneabilities.items.relics.CombinedRelicItem;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// This mixin is designed to patch quite a lot of methods in the HUDRenderHandler class
// to allow for the rendering of abilities in the HUD with correct context of the relics.
@Mixin(value = HUDRenderHandler.class, remap = false)
public class HUDRenderHandlerMixin {
    /**
     * Holds the selected ability's stack for the span of one render call; it is only meaningful
     * between the head and tail injectors on render.
     */
    @Unique
    private static final ThreadLocal<ItemStack> arcaneAbilities$contextStack = new ThreadLocal<>();

    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;F)V", at = @At("HEAD"))
    private static void head(GuiGraphics guiGraphics, float partialTicks, CallbackInfo ci) {
        // Uses the same getAbilityByIndex(getSelectedIndex()) lookup as modifyTranslate and
        // getTexture, so the stack stored here belongs to the ability they find; with no selected
        // ability nothing is stored.
        AbilityReference selectedAbility = HUDRenderHandlerAccessor.getAbilityByIndex(HUDRenderHandlerAccessor.getSelectedIndex());
        if (selectedAbility != null)
            arcaneAbilities$contextStack.set(selectedAbility.getSlot().gatherStack(Minecraft.m_91087_().f_91074_));
    }

    @Inject(method = "render(Lnet/minecraft/client/gui/GuiGraphics;F)V", at = @At("TAIL"))
    private static void tail(GuiGraphics guiGraphics, float partialTicks, CallbackInfo ci) {
        // Removes the stored stack so it does not outlive this render call on the render thread.
        arcaneAbilities$contextStack.remove();
    }

    @Redirect(
            method = "drawAbility",
            at = @At(
                    value = "NEW",
                    target = "net/minecraft/resources/ResourceLocation",
                    ordinal = 0,
                    remap = true
            )
    )
    private static ResourceLocation redirectCardIcon(String namespace, String path, GuiGraphics guiGraphics, LocalPlayer player, int realIndex) {
        // realIndex goes through getRelativeIndex before the lookup, the same steps as in
        // drawAbilityCard and drawAbilityStatus, so all three act on the same ability for a given
        // card.
        int relativeIndex = HUDRenderHandlerAccessor.getRelativeIndex(realIndex);
        AbilityReference abilityReference = HUDRenderHandlerAccessor.getAbilityByIndex(relativeIndex);
        if (abilityReference == null) {
            return new ResourceLocation(namespace, path);
        }

        ItemStack stack = abilityReference.getSlot().gatherStack(player);
        String abilityId = abilityReference.getId();
        // Synergy ids are excluded here; for those the card is drawn by renderCard from the
        // parents' textures.
        if (!abilityId.startsWith("synergy_") && stack.m_41720_() instanceof CombinedRelicItem relicItem) {
            ResourceLocation originId = relicItem.getAbilityOrigin(stack, abilityId);
            if (originId != null) {
                // Only the file name survives. For example, path
                // "textures/gui/description/cards/combined/dash.png" with origin "ns:boots"
                // becomes "textures/gui/description/cards/boots/dash.png" in the original
                // namespace. With no '/' in the path, lastIndexOf gives -1 and the whole path is
                // kept.
                String newPath = path.substring(path.lastIndexOf('/') + 1);
                return new ResourceLocation(namespace, "textures/gui/description/cards/" + originId.m_135815_() + "/" + newPath);
            }
        }

        return new ResourceLocation(namespace, path);
    }

    @Redirect(
            method = "drawAbility",
            at = @At(
                    value = "INVOKE",
                    target = "Lit/hurts/sskirillss/relics/utils/RenderUtils;renderTextureFromCenter(Lcom/mojang/blaze3d/vertex/PoseStack;FFFFF)V",
                    ordinal = 0
            )
    )
    private static void drawAbilityCard(PoseStack poseStack, float x, float y, float width, float height, float scale, GuiGraphics guiGraphics, LocalPlayer player, int realIndex, float originalX, float originalY, float partialTicks) {
        int relativeIndex = HUDRenderHandlerAccessor.getRelativeIndex(realIndex);
        AbilityReference abilityReference = HUDRenderHandlerAccessor.getAbilityByIndex(relativeIndex);
        if (abilityReference == null) {
            RenderUtils.renderTextureFromCenter(poseStack, x, y, width, height, scale);
            return;
        }

        ItemStack stack = abilityReference.getSlot().gatherStack(player);
        String abilityId = abilityReference.getId();

        if (abilityId.startsWith("synergy_") && stack.m_41720_() instanceof CombinedRelicItem relicItem) {
            poseStack.m_85836_();
            // Math.pow(15, -|realIndex|) is 1 for realIndex 0, 1/15 at ±1 and 1/225 at ±2, and it
            // is passed through Mth.m_14008_ with bounds 0 and 0.2. Only realIndex 0 adds
            // sin((player.f_19797_ + partialTicks) * 0.1) * 0.05, a term that stays within ±0.05.
            float calculatedScale = (float) (1 + Mth.m_14008_(Math.pow(15, -Math.abs(realIndex)), 0, 0.2F) + (realIndex == 0 ? (Math.sin((player.f_19797_ + partialTicks) * 0.1F) * 0.05F) : 0));
            // Subtracts calculatedScale from drawAbility's original coordinates and then scales by
            // the redirected call's scale. The m_85836_ and m_85849_ calls around this keep these
            // changes from reaching later draws in drawAbility.
            poseStack.m_252880_(originalX - calculatedScale + 1, originalY - calculatedScale + 2, 0.0F);
            poseStack.m_85841_(scale, scale, 1.0F);
            renderCard(poseStack, relicItem, player, stack, abilityId);
            poseStack.m_85849_();
        } else {
            RenderUtils.renderTextureFromCenter(poseStack, x, y, width, height, scale);
        }
    }

    @Redirect(
            method = "drawAbility",
            at = @At(
                    value = "INVOKE",
                    target = "Lit/hurts/sskirillss/relics/utils/RenderUtils;renderTextureFromCenter(Lcom/mojang/blaze3d/vertex/PoseStack;FFFFFFFFF)V",
                    ordinal = 0
            )
    )
    private static void drawAbilityStatus(PoseStack poseStack, float x, float y, float u, float v, float texWidth, float texHeight, float renderWidth, float renderHeight, float scale, GuiGraphics guiGraphics, LocalPlayer player, int realIndex) {
        // The card being drawn comes from drawAbility's own arguments, as in drawAbilityCard.
        if (player == null) return;

        int relativeIndex = HUDRenderHandlerAccessor.getRelativeIndex(realIndex);
        AbilityReference abilityReference = HUDRenderHandlerAccessor.getAbilityByIndex(relativeIndex);
        if (abilityReference == null) {
            RenderUtils.renderTextureFromCenter(poseStack, x, y, u, v, texWidth, texHeight, renderWidth, renderHeight, scale);
            return;
        }

        ItemStack stack = abilityReference.getSlot().gatherStack(player);
        String abilityId = abilityReference.getId();

        // Draws exactly as before unless the ability is a synergy on a CombinedRelicItem; in that
        // one case this overlay is left off the card drawn by renderCard.
        if (!abilityId.startsWith("synergy_") || !(stack.m_41720_() instanceof CombinedRelicItem)) {
            RenderUtils.renderTextureFromCenter(poseStack, x, y, u, v, texWidth, texHeight, renderWidth, renderHeight, scale);
        }
    }

    @Inject(method = "drawAbilityStatusIcon", at = @At("HEAD"))
    private static void head(AbilityCache cache, GuiGraphics guiGraphics, float x, float y, float texWidth, float texHeight, float scale, @Nullable AnimationData animation, long ticks, float partialTicks, CallbackInfo ci) {
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_85837_(0.0D, 0.0D, 2500.0D);
    }

    @Inject(method = "drawAbilityStatusIcon", at = @At("TAIL"))
    private static void tail(AbilityCache cache, GuiGraphics guiGraphics, float x, float y, float texWidth, float texHeight, float scale, @Nullable AnimationData animation, long ticks, float partialTicks, CallbackInfo ci) {
        guiGraphics.m_280168_().m_85849_();
    }

    @Redirect(
            method = "render(Lnet/minecraft/client/gui/GuiGraphics;F)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/network/chat/Component;translatable(Ljava/lang/String;)Lnet/minecraft/network/chat/MutableComponent;",
                    remap = true
            )
    )
    private static MutableComponent modifyTranslate(String key) {
        int selectedIndex = HUDRenderHandlerAccessor.getSelectedIndex();
        AbilityReference abilityReference = HUDRenderHandlerAccessor.getAbilityByIndex(selectedIndex);
        if (abilityReference == null) {
            return Component.m_237115_(key);
        }

        // Read from the ThreadLocal filled by head; this relies on head having stored a stack for
        // the same selected ability.
        ItemStack stack = arcaneAbilities$contextStack.get();
        if (!(stack.m_41720_() instanceof CombinedRelicItem combinedRelic)) {
            return Component.m_237115_(key);
        }

        String abilityId = abilityReference.getId();
        if (abilityId.startsWith("synergy_")) {
            // Any key without ".predicate." is replaced outright by the parents' combined name
            // from getComponent.
            if (!key.contains(".predicate."))
                return getComponent(combinedRelic, stack, abilityId);

            // The last key segment has the form <ability>_<predicate>
            String newKey = key.substring(key.lastIndexOf('.') + 1);
            // Splitting at the last underscore lets ability names contain underscores but not
            // predicate names. For example, "fire_bolt_ready" gives ability "fire_bolt" and
            // predicate "ready", and the key becomes "tooltip.relics.<origin
            // path>.ability.fire_bolt.predicate.ready".
            int underscoreIndex = newKey.lastIndexOf('_');
            if (underscoreIndex == -1) return Component.m_237115_(key);

            String abilityName = newKey.substring(0, underscoreIndex);
            String predicateName = newKey.substring(underscoreIndex + 1);
            ResourceLocation originId = combinedRelic.getAbilityOrigin(stack, abilityName);
            return originId != null ?
                    Component.m_237115_("tooltip.relics." + originId.m_135815_() + ".ability." + abilityName + ".predicate." + predicateName) :
                    Component.m_237115_(key);
        }

        // Every occurrence of the combined item's registry path in the key is swapped for the
        // origin's path. For example, "tooltip.relics.combined.ability.dash" becomes
        // "tooltip.relics.boots.ability.dash" when dash's origin path is "boots".
        ResourceLocation originId = combinedRelic.getAbilityOrigin(stack, abilityId);
        return originId != null ?
                Component.m_237115_(key.replace(ForgeRegistries.ITEMS.getKey(stack.m_41720_()).m_135815_(), originId.m_135815_())) :
                Component.m_237115_(key);
    }

    @Redirect(
            method = "render",
            at = @At(
                    value = "NEW",
                    target = "net/minecraft/resources/ResourceLocation",
                    remap = true
            )
    )
    private static ResourceLocation getTexture(String namespace, String path) {
        if (path.contains("textures/gui/description/icons/")) {
            int selectedIndex = HUDRenderHandlerAccessor.getSelectedIndex();
            AbilityReference abilityReference = HUDRenderHandlerAccessor.getAbilityByIndex(selectedIndex);
            if (abilityReference != null) {
                ItemStack stack = arcaneAbilities$contextStack.get();
                String abilityId = abilityReference.getId();

                if (abilityId.startsWith("synergy_") && stack.m_41720_() instanceof CombinedRelicItem relic) {
                    // The icon file name has the form <ability>_<predicate>
                    String newPath = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
                    int underscoreIndex = newPath.lastIndexOf('_');
                    // A file name with no underscore falls through to the unchanged path.
                    if (underscoreIndex != -1) {
                        String abilityName = newPath.substring(0, underscoreIndex);
                        String predicateName = newPath.substring(underscoreIndex + 1);
                        ResourceLocation originId = relic.getAbilityOrigin(stack, abilityName);
                        return originId != null ?
                                new ResourceLocation(namespace, "textures/gui/description/icons/" + originId.m_135815_() + "/" + predicateName + ".png") :
                                new ResourceLocation(namespace, path);
                    }
                }
            }
        }

        return new ResourceLocation(namespace, path);
    }

    @Unique
    private static void renderCard(PoseStack poseStack, CombinedRelicItem relicItem, Player player, ItemStack stack, String abilityId) {
        List<String> parentIds = relicItem.getSynergyParents(stack, abilityId);
        if (parentIds == null || parentIds.size() < 2) return;

        AbilityData parent1Data = AbilityRelicsData.get(parentIds.get(0)).orElse(null);
        AbilityData parent2Data = AbilityRelicsData.get(parentIds.get(1)).orElse(null);
        if (parent1Data == null || parent2Data == null) return;

        ResourceLocation tex1 = getCardTexture(relicItem, player, stack, parent1Data);
        ResourceLocation tex2 = getCardTexture(relicItem, player, stack, parent2Data);

        poseStack.m_85836_();
        // Offsetting by half the card size (-10, -14.5) centres the 20 by 29 card on the pose
        // origin set by drawAbilityCard.
        poseStack.m_85837_(-10, -14.5, 0);

        // Blending is switched on here and off at the end because drawGradientTexture does not
        // enable it, and its fading alpha needs it.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        RenderSystem.setShader(GameRenderer::m_172811_);
        BufferBuilder bufferBuilder = Tesselator.m_85913_().m_85915_();
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        float width = 20;
        float height = 29;

        // The backing quad is finished before the textured quads, so they are drawn after it and
        // over it.
        bufferBuilder.m_252986_(poseStack.m_85850_().m_252922_(), 0, 0, 0).m_6122_(0, 0, 0, 255).m_5752_();
        bufferBuilder.m_252986_(poseStack.m_85850_().m_252922_(), 0, height, 0).m_6122_(0, 0, 0, 255).m_5752_();
        bufferBuilder.m_252986_(poseStack.m_85850_().m_252922_(), width, height, 0).m_6122_(0, 0, 0, 255).m_5752_();
        bufferBuilder.m_252986_(poseStack.m_85850_().m_252922_(), width, 0, 0).m_6122_(0, 0, 0, 255).m_5752_();

        Tesselator.m_85913_().m_85914_();

        drawGradientTexture(poseStack, tex1, 0, 0, width, height, true);
        // The first parent is fully opaque at the left edge and the second at the right; at the
        // horizontal midpoint each has alpha 0.5.
        drawGradientTexture(poseStack, tex2, 0, 0, width, height, false);

        RenderSystem.disableBlend();
        poseStack.m_85849_();
    }

    @Unique
    private static void drawGradientTexture(PoseStack poseStack, ResourceLocation texture, float x, float y, float width, float height, boolean isLeftPart) {
        RenderSystem.setShader(GameRenderer::m_172820_);
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder bufferBuilder = tesselator.m_85915_();

        float r = 1f;
        float g = 1f;
        float b = 1f;
        float alphaLeft = isLeftPart ? 1f : 0f;
        float alphaRight = isLeftPart ? 0f : 1f;

        float x2 = x + width;
        float y2 = y + height;

        float u1 = 0.0f;
        float v1 = 0.0f;
        float u2 = 1.0f;
        float v2 = 1.0f;

        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);

        bufferBuilder.m_252986_(poseStack.m_85850_().m_252922_(), x, y, 0).m_7421_(u1, v1).m_85950_(r, g, b, alphaLeft).m_5752_();
        bufferBuilder.m_252986_(poseStack.m_85850_().m_252922_(), x, y2, 0).m_7421_(u1, v2).m_85950_(r, g, b, alphaLeft).m_5752_();

        bufferBuilder.m_252986_(poseStack.m_85850_().m_252922_(), x2, y2, 0).m_7421_(u2, v2).m_85950_(r, g, b, alphaRight).m_5752_();
        bufferBuilder.m_252986_(poseStack.m_85850_().m_252922_(), x2, y, 0).m_7421_(u2, v1).m_85950_(r, g, b, alphaRight).m_5752_();

        tesselator.m_85914_();
    }

    @Unique
    private static ResourceLocation getCardTexture(CombinedRelicItem relicItem, Player player, ItemStack stack, AbilityData abilityData) {
        ResourceLocation origin = relicItem.getAbilityOrigin(stack, abilityData.getId());
        if (origin == null) return new ResourceLocation("null");
        String iconName = abilityData.getIcon().apply(player, stack, abilityData.getId());
        return new ResourceLocation("relics", "textures/gui/description/cards/" + origin.m_135815_() + "/" + iconName + ".png");
    }

    @Unique
    private static MutableComponent getComponent(CombinedRelicItem relicItem, ItemStack stack, String abilityId) {
        List<String> parentIds = relicItem.getSynergyParents(stack, abilityId);
        if (parentIds == null || parentIds.size() < 2) return Component.m_237113_(abilityId);
        MutableComponent component1 = getTranslateComponent(relicItem, stack, parentIds.get(0));
        MutableComponent component2 = getTranslateComponent(relicItem, stack, parentIds.get(1));
        return component1.m_7220_(Component.m_237113_(" & ")).m_7220_(component2);
    }

    @Unique
    private static MutableComponent getTranslateComponent(CombinedRelicItem relicItem, ItemStack stack, String abilityId) {
        ResourceLocation origin = relicItem.getAbilityOrigin(stack, abilityId);
        return origin != null ? Component.m_237115_("tooltip.relics." + origin.m_135815_() + ".ability." + abilityId) : Component.m_237113_(abilityId);
    }
}
