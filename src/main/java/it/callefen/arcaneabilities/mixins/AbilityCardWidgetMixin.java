/*
 * Patches the relics library's ability card widget so that, for a CombinedRelicItem, cards are
 * drawn, level-gated and titled by where each ability came from. Every hook reads the shadowed
 * ability id and the screen's stack. Ids starting with "synergy_" resolve to parent abilities
 * through getSynergyParents; other ids resolve to an origin through getAbilityOrigin. Inside
 * renderWidget, one redirect swaps the first blit for a split two-parent card, another answers
 * required-level lookups from AbilityRelicsData, and a third reroutes plain cards' texture paths
 * into the origin's card folder. A variable hook in onHovered replaces the tooltip's first line,
 * and any other stack keeps the original behavior.
 */
package it.callefen.arcaneabilities.mixins;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import it.hurts.sskirillss.relics.client.screen.description.RelicDescriptionScreen;
import it.hurts.sskirillss.relics.client.screen.description.widgets.relic.AbilityCardWidget;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.AbilityData;
import it.callefen.arcaneabilities.data.AbilityRelicsData;
import it.callefen.arcaneabilities.items.relics.CombinedRelicItem;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = AbilityCardWidget.class, remap = false)
public abstract class AbilityCardWidgetMixin {
    /**
     * The widget's ability id, read by every hook to tell synergy cards from plain ones and to
     * look up parents and origins.
     */
    @Shadow
    private String ability;
    /**
     * Owning description screen; its stack field is the relic being shown.
     */
    @Shadow
    private RelicDescriptionScreen screen;

    /**
     * Replaces only the first matching blit call (ordinal 0) in renderWidget. The parameters
     * mirror that call, so each fallback branch can reissue it unchanged.
     */
    @Redirect(
            method = "renderWidget",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphics;blit(Lnet/minecraft/resources/ResourceLocation;IIFFIIII)V",
                    ordinal = 0, remap = true),
            remap = true
    )
    private void renderCard(GuiGraphics guiGraphics, ResourceLocation textureLocation, int x, int y, float uOffset, float vOffset, int uWidth, int vHeight, int xOffset, int yOffset) {
        // The custom drawing needs a synergy id on a CombinedRelicItem; every other card goes to
        // the final else.
        if (ability.startsWith("synergy_") && screen.stack.m_41720_() instanceof CombinedRelicItem relicItem) {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            // With no local player the method returns without drawing this card at all.
            if (player == null) return;

            List<String> parentIds = relicItem.getSynergyParents(screen.stack, ability);
            // Only the first two parents are drawn; a null or shorter list falls back to the
            // original blit.
            if (parentIds == null || parentIds.size() < 2) {
                guiGraphics.m_280163_(textureLocation, x, y, uOffset, vOffset, uWidth, vHeight, xOffset, yOffset);
                return;
            }

            // Both parents must be present in AbilityRelicsData, or the card falls back to the
            // original blit.
            AbilityData parent1Data = AbilityRelicsData.get(parentIds.get(0)).orElse(null);
            AbilityData parent2Data = AbilityRelicsData.get(parentIds.get(1)).orElse(null);
            if (parent1Data == null || parent2Data == null) {
                guiGraphics.m_280163_(textureLocation, x, y, uOffset, vOffset, uWidth, vHeight, xOffset, yOffset);
                return;
            }

            PoseStack poseStack = guiGraphics.m_280168_();
            boolean canUse = relicItem.canUseAbility(screen.stack, ability);
            ResourceLocation card1Texture = arcaneAbilities$getCardTexture(relicItem, parent1Data);
            ResourceLocation card2Texture = arcaneAbilities$getCardTexture(relicItem, parent2Data);
            // Usable cards pulse. Because sin stays within -1..1, the tint moves between 0.95 and
            // 1.15. The ability.length() * 10 term shifts the phase so ids of different lengths
            // pulse out of step; for example, a 10-letter id adds 100 to the f_19797_ counter.
            // Unusable cards get a fixed 0.25.
            float color = canUse ? 1.05F + (float)Math.sin((float)(player.f_19797_ + ability.length() * 10) * 0.2F) * 0.1F : 0.25F;

            // Blending is switched on first so the alpha gradients drawn below can fade.
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShaderColor(color, color, color, 1F);

            // The u offsets 0 and 11, with an 11-wide slice of a 22-wide texture, take the left
            // half of the first parent's card and the right half of the second, side by side.
            guiGraphics.m_280411_(card1Texture, x, y, 11, 31, 0.0f, 0.0f, 11, 31, 22, 31);
            guiGraphics.m_280411_(card2Texture, x + 11, y, 11, 31, 11.0f, 0.0f, 11, 31, 22, 31);

            // Opposing alpha fades overlay each full card so the seam blends. Both are drawn in the
            // card's color, which is then reset to white.
            arcaneAbilities$drawGradientTexture(poseStack, card1Texture,  x, y, 22, 31, true, color);
            arcaneAbilities$drawGradientTexture(poseStack, card2Texture, x, y, 22, 31, false, color);
            RenderSystem.setShaderColor(1F, 1F, 1F, 1F);

        } else {
            guiGraphics.m_280163_(textureLocation, x, y, uOffset, vOffset, uWidth, vHeight, xOffset, yOffset);
        }
    }

    /**
     * Redirects each getRequiredLevel call in renderWidget, since no ordinal is given. When
     * AbilityRelicsData has a match, the card checks that level instead of the widget's own
     * AbilityData.
     */
    @Redirect(
            method = "renderWidget",
            at = @At(
                    value = "INVOKE",
                    target = "Lit/hurts/sskirillss/relics/items/relics/base/data/leveling/AbilityData;getRequiredLevel()I",
                    remap = false),
            remap = true
    )
    private int getRequiredLevel(AbilityData abilityData) {
        if (screen.stack.m_41720_() instanceof CombinedRelicItem relicItem) {
            if (ability.startsWith("synergy_")) {
                List<String> parentIds = relicItem.getSynergyParents(screen.stack, ability);
                if (parentIds != null && !parentIds.isEmpty()) {
                    // A synergy needs its most demanding parent: parents at 5 and 10 yield 10.
                    // Parents missing from AbilityRelicsData are skipped, and if none is found the
                    // result is 0.
                    return parentIds.stream().map(AbilityRelicsData::get).filter(Optional::isPresent).map(Optional::get).mapToInt(AbilityData::getRequiredLevel).max().orElse(0);
                }
            } else {
                Optional<AbilityData> optional = AbilityRelicsData.get(ability);
                if (optional.isPresent()) {
                    return optional.get().getRequiredLevel();
                }
            }
            // A null or empty parent list, or a plain id missing from AbilityRelicsData, keeps the
            // widget's own level.
            return abilityData.getRequiredLevel();
        } else {
            return abilityData.getRequiredLevel();
        }
    }


    /**
     * Builds one parent's card texture in the relics namespace. The folder comes from the
     * m_135815_ of the parent's origin, and the file name from the ability's icon function plus
     * .png. For example, origin x and icon y give textures/gui/description/cards/x/y.png. With no
     * local player or no origin it returns a location whose path is "null".
     */
    @Unique
    private ResourceLocation arcaneAbilities$getCardTexture(CombinedRelicItem relicItem, AbilityData abilityData) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return new ResourceLocation("null");
        ResourceLocation origin = relicItem.getAbilityOrigin(screen.stack, abilityData.getId());
        if (origin == null) return new ResourceLocation("null");
        String icon = abilityData.getIcon().apply(player, screen.stack, abilityData.getId());
        return new ResourceLocation("relics", "textures/gui/description/cards/" + origin.m_135815_() + "/" + icon + ".png");
    }

    /**
     * Redirects every new ResourceLocation(namespace, path) in renderWidget, since no ordinal is
     * given.
     */
    @Redirect(
            method = "renderWidget",
            at = @At(value = "NEW", target = "net/minecraft/resources/ResourceLocation", remap = true),
            remap = true
    )
    private ResourceLocation getTextureLocation(String namespace, String path) {
        if (screen.stack.m_41720_() instanceof CombinedRelicItem relicItem) {
            ResourceLocation origin = relicItem.getAbilityOrigin(screen.stack, this.ability);
            // Synergy ids, and abilities without an origin, keep the path exactly as built.
            if (!ability.startsWith("synergy_") && origin != null) {
                // Only the file name after the last '/' survives. A path a/b/c.png with origin x
                // becomes textures/gui/description/cards/x/c.png, and the namespace is unchanged.
                // A path without '/' is kept whole, because lastIndexOf gives -1 and substring
                // then starts at 0.
                String icon = path.substring(path.lastIndexOf('/') + 1);
                String result = "textures/gui/description/cards/" + origin.m_135815_() + "/" + icon;
                return new ResourceLocation(namespace, result);
            }
        }
        return new ResourceLocation(namespace, path);
    }

    /**
     * Catches the local entries each time onHovered stores it, and hands back the list that the
     * method goes on to use.
     */
    @ModifyVariable(
            method = "onHovered(Lnet/minecraft/client/gui/GuiGraphics;II)V",
            at = @At(value = "STORE"),
            name = "entries",
            remap = false
    )
    private List<MutableComponent> modifyEntries(List<MutableComponent> originalEntries) {
        if (screen.stack.m_41720_() instanceof CombinedRelicItem relicItem) {
            // Entry 0 is treated as the title and replaced; all later entries are copied in their
            // original order.
            if (this.ability.startsWith("synergy_")) {
                List<String> parents = relicItem.getSynergyParents(screen.stack, this.ability);
                if (parents != null && parents.size() >= 2) {
                    ResourceLocation origin1 = relicItem.getAbilityOrigin(screen.stack, parents.get(0));
                    ResourceLocation origin2 = relicItem.getAbilityOrigin(screen.stack, parents.get(1));
                    if (origin1 != null && origin2 != null) {
                        MutableComponent abilityName1 = Component.m_237115_("tooltip.relics." + origin1.m_135815_() + ".ability." + parents.get(0));
                        MutableComponent abilityName2 = Component.m_237115_("tooltip.relics." + origin2.m_135815_() + ".ability." + parents.get(1));
                        // Bold and underline are applied to the outer component that holds
                        // "Synergy: ", both names and " & ".
                        MutableComponent title = Component.m_237113_("Synergy: ").m_7220_(abilityName1).m_7220_(Component.m_237113_(" & ")).m_7220_(abilityName2).m_130940_(ChatFormatting.BOLD).m_130940_(ChatFormatting.UNDERLINE);
                        List<MutableComponent> modifiedEntries = Lists.newArrayList(new MutableComponent[]{title});
                        // With one entry or none, the result is the title alone, so even an empty
                        // list gains a title.
                        if (originalEntries.size() > 1) {
                            modifiedEntries.addAll(originalEntries.subList(1, originalEntries.size()));
                        }
                        return modifiedEntries;
                    }
                }
            } else {
                // A plain ability gets a title under its origin's key; without an origin the
                // entries pass through untouched.
                ResourceLocation id = relicItem.getAbilityOrigin(screen.stack, this.ability);
                if (id != null) {
                    MutableComponent correctTitle = Component.m_237115_("tooltip.relics." + id.m_135815_() + ".ability." + this.ability).m_130940_(ChatFormatting.BOLD).m_130940_(ChatFormatting.UNDERLINE);
                    List<MutableComponent> modifiedEntries = Lists.newArrayList(new MutableComponent[]{correctTitle});
                    if (originalEntries.size() > 1) {
                        modifiedEntries.addAll(originalEntries.subList(1, originalEntries.size()));
                    }
                    return modifiedEntries;
                }
            }
        }
        // Other stacks, and synergies with fewer than two parents or a missing origin, keep the
        // original entries.
        return originalEntries;
    }


    /**
     * Draws one full-card quad whose alpha runs from 1 to 0 across its width: left to right when
     * leftToRight is true, right to left otherwise. Vertex color is fixed white, so the tint comes
     * only from the shader color set here.
     */
    @Unique
    private void arcaneAbilities$drawGradientTexture(PoseStack poseStack, ResourceLocation texture, float x, float y, float width, float height, boolean leftToRight, float color) {
        RenderSystem.setShader(GameRenderer::m_172820_);
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.setShaderColor(color, color, color, 1f);

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder bufferBuilder = tesselator.m_85915_();
        float r = 1f;
        float g = 1f;
        float b = 1f;
        float alphaLeft = leftToRight ? 1.0f : 0.0f;
        float alphaRight = leftToRight ? 0.0f : 1.0f;

        float x2 = x + width;
        float y2 = y + height;

        // UVs span the whole texture (0..1), so the entire image is stretched over width by
        // height, which is 22 by 31 for the cards.
        float u1 = 0.0f;
        float v1 = 0.0f;
        float u2 = 1.0f;
        float v2 = 1.0f;

        // Four vertices, in the order top-left, bottom-left, bottom-right, top-right, form one
        // quad. Each position goes through the pose matrix so the stack's transform applies, then
        // takes its UV and color before m_5752_.
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        bufferBuilder.m_252986_(poseStack.m_85850_().m_252922_(), x, y, 0).m_7421_(u1, v1).m_85950_(r, g, b, alphaLeft).m_5752_();
        bufferBuilder.m_252986_(poseStack.m_85850_().m_252922_(), x, y2, 0).m_7421_(u1, v2).m_85950_(r, g, b, alphaLeft).m_5752_();
        bufferBuilder.m_252986_(poseStack.m_85850_().m_252922_(), x2, y2, 0).m_7421_(u2, v2).m_85950_(r, g, b, alphaRight).m_5752_();
        bufferBuilder.m_252986_(poseStack.m_85850_().m_252922_(), x2, y, 0).m_7421_(u2, v1).m_85950_(r, g, b, alphaRight).m_5752_();
        tesselator.m_85914_();
    }
}
