/*
 * Draws an exit button that zooms around its center and sheds particles while m_274382_() holds,
 * and calls MC.m_91152_(null) when clicked. onTick updates the shared scale field and adds
 * particles to the owning screen through ParticleStorage, timed by screen.ticksExisted.
 * customRenderWidget applies that scale to a frame, an additive background and the exit icon.
 * onHovered reads the same scale to place a half-scale tooltip under the button.
 */
package it.callefen.arcaneabilities.client.screen.widget;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import it.hurts.sskirillss.relics.client.screen.description.data.ExperienceParticleData;
import it.hurts.sskirillss.relics.client.screen.description.data.base.ParticleData;
import it.hurts.sskirillss.relics.client.screen.description.widgets.base.AbstractDescriptionWidget;
import it.hurts.sskirillss.relics.client.screen.utils.ParticleStorage;
import it.callefen.arcaneabilities.client.screen.SkillsScreen;
import it.callefen.arcaneabilities.client.screen.base.ICustomRenderWidget;
import it.callefen.arcaneabilities.client.screen.base.IHoverableWidget;
import it.callefen.arcaneabilities.client.screen.base.ITickingWidget;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.RandomSource;

import org.lwjgl.opengl.GL11;

public class ExitWidget extends AbstractDescriptionWidget implements IHoverableWidget, ITickingWidget, ICustomRenderWidget {
    private final SkillsScreen screen;
    /**
     * Zoom factor shared by onTick, which keeps it between 1.0 and 1.1, and by both render
     * methods.
     */
    private float scale = 1.0F;

    public ExitWidget(int x, int y, SkillsScreen screen) {
        super(x, y, 18, 18);

        this.screen = screen;
    }

    @Override
    public void m_5691_() {
        // The same call HelpWidget makes on click; no field of this widget changes.
        MC.m_91152_(null);
    }

    @Override
    public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void customRenderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        PoseStack poseStack = guiGraphics.m_280168_();

        poseStack.m_85836_();

        poseStack.m_85841_(scale, scale, scale);
        // Translating by the center divided by scale after scaling cancels the scale on position,
        // so the offsets below are center-relative and the button grows around its middle.
        poseStack.m_252880_((m_252754_() + this.f_93618_ / 2.f) / scale, (m_252907_() + this.f_93619_ / 2.f) / scale, 0);

        // The frame is drawn before blending is enabled, so it covers what lies beneath; the
        // 10-square icon at -6,-7 sits inside this 22-square frame.
        guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category.png"), -12, -13, 0.f, 0.f, 22, 22, 22, 22);

        RenderSystem.enableBlend();
        // Additive blending makes the background and icon brighten the frame under them.
        RenderSystem.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);

        guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category_background.png"), -12, -13, 0.f, 0.f, 22, 22, 22, 22);
        guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/exit.png"), -6, -7, 0.f, 0.f, 10, 10, 10, 10);

        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        // Defaults are restored so later widgets are not drawn additive or tinted.
        RenderSystem.setShaderColor(1.f, 1.f, 1.f, 1.f);

        poseStack.m_85849_();
    }

    @Override
    public void onTick() {
        float maxScale = 1.1f;
        float minScale = 1.f;

        RandomSource random = MC.f_91074_.m_217043_();

        if (this.m_274382_()) {
            // One particle every third screen.ticksExisted tick: its color channels start at 150,
            // 50 and 200 plus values from random, x is spread over the widget width from
            // m_252754_(), and y sits 3 above m_252907_().
            if (screen.ticksExisted % 3 == 0) {
                ParticleStorage.addParticle(
                        screen,
                        new ParticleData[]{new ExperienceParticleData(new Color(150 + random.m_188503_(50), 50 + random.m_188503_(150), 200 + random.m_188503_(50)),
                                m_252754_() + random.m_188503_(this.f_93618_), this.m_252907_() - 3, 0.15f + random.m_188501_() * .25f, 100 + random.m_188503_(50))}
                );
            }
            // Closes a quarter of the gap to 1.1 each tick, e.g. 1.0, 1.025, 1.04375; otherwise
            // scale falls 0.025 per tick down to 1.0.
            if (scale < maxScale) {
                scale = Math.min(maxScale, scale + (maxScale - scale) * .25f);
            }
        } else {
            if (scale != minScale) {
                scale = Math.max(minScale, scale - 0.025f);
            }
        }
    }

    @Override
    public void onHovered(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        PoseStack poseStack = guiGraphics.m_280168_();
        // A literal, untranslated title followed by a divider.
        List<MutableComponent> entries = new ArrayList<>(List.of(Component.m_237113_("Exit").m_130940_(ChatFormatting.BOLD).m_130940_(ChatFormatting.UNDERLINE)));

        entries.add(Component.m_237113_("》-┅-< ✯◦✯ >-┅-《"));

        int maxWidthInPixels = 300;
        int renderWidth = 0;
        List<FormattedCharSequence> tooltipLines = new ArrayList<>();
        for (MutableComponent entry : entries) {
            // Wrapped at 300 pixels; the box is the widest wrapped line plus 10 wide, and lines
            // times 10 plus 8 high.
            tooltipLines.addAll(MC.f_91062_.m_92923_(entry, maxWidthInPixels));
        }

        for (FormattedCharSequence line : tooltipLines) {
            renderWidth = Math.max(renderWidth, MC.f_91062_.m_92724_(line));
        }

        int fontLineHeight = 9 + 1;
        int totalTextHeight = tooltipLines.size() * fontLineHeight;

        poseStack.m_85841_(scale, scale, scale);
        poseStack.m_252880_((m_252754_() + this.m_5711_() / 2.f) / scale, (m_252907_() + this.m_93694_() / 2.f) / scale, 0);
        poseStack.m_85836_();
        // The tooltip is drawn at half scale, centered horizontally and starting 3 units below
        // f_93619_.
        poseStack.m_85841_(0.5f, 0.5f, 0.5f);

        int paddingX = 10;
        int paddingY = 8;
        int bgWidth = renderWidth + paddingX;
        int bgHeight = totalTextHeight + paddingY;
        int bgX = -(bgWidth / 2);
        int bgY = this.f_93619_ + 3;

        // The background sits at depth 1300 and the text is shifted to 1400 so it draws in front.
        TooltipRenderUtil.renderTooltipBackground(guiGraphics, bgX, bgY, bgWidth, bgHeight, 1300, -267386864, -267386864, -395521, -2320649);

        poseStack.m_252880_(0.F, 0.F, 1400.0F);

        int yOff = bgY + paddingY / 2;

        for (FormattedCharSequence line : tooltipLines) {
            // Centers each line: a 40-wide line in a 60-wide box starts 10 units right of bgX.
            int xOff = bgX + (bgWidth - MC.f_91062_.m_92724_(line)) / 2;

            guiGraphics.m_280649_(MC.f_91062_, line, xOff, yOff, 0xE3C9FA, false);

            yOff += fontLineHeight;
        }

        poseStack.m_85849_();
    }
}
