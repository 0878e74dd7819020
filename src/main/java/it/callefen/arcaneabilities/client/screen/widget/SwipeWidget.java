/*
 * Displays and cycles the swipe mode that PlayerSkillsUtils keeps for MC.f_91074_, using an 18×18
 * widget on a SkillsScreen. onTick moves the shared scale field towards 1.1 while m_198029_() is
 * true and back to 1 otherwise, and adds particles to the owning screen. customRenderWidget and
 * onHovered both read scale, so the pulsing icon and the tooltip grow and shrink with it around
 * the widget's centre.
 */
package it.callefen.arcaneabilities.client.screen.widget;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import it.hurts.sskirillss.relics.client.screen.description.data.ExperienceParticleData;
import it.hurts.sskirillss.relics.client.screen.description.data.base.ParticleData;
import it.hurts.sskirillss.relics.client.screen.description.widgets.base.AbstractDescriptionWidget;
import it.hurts.sskirillss.relics.client.screen.utils.ParticleStorage;
import it.callefen.arcaneabilities.capability.skills.PlayerSkillsUtils;
import it.callefen.arcaneabilities.client.screen.SkillsScreen;
import it.callefen.arcaneabilities.client.screen.base.ICustomRenderWidget;
import it.callefen.arcaneabilities.client.screen.base.IHoverableWidget;
import it.callefen.arcaneabilities.client.screen.base.ITickingWidget;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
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

public class SwipeWidget extends AbstractDescriptionWidget implements IHoverableWidget, ITickingWidget,
        ICustomRenderWidget {
    /**
     * Owning screen: its ticksExisted counter paces particle spawning, and particles are added to
     * it.
     */
    private final SkillsScreen screen;
    /**
     * Zoom factor, kept between 1 and 1.1 by onTick and applied by both drawing methods.
     */
    private float scale = 1f;

    /**
     * Advances the mode in a fixed loop, buy to swipe to upgrade to buy; any other stored value,
     * null included, matches no branch and stays unchanged.
     */
    @Override
    public void m_5691_() {
        String swipeMode = PlayerSkillsUtils.getSwipe(MC.f_91074_);
        if ("buy".equals(swipeMode)) {
            PlayerSkillsUtils.setSwipe(MC.f_91074_, "swipe");
        } else if ("swipe".equals(swipeMode)) {
            PlayerSkillsUtils.setSwipe(MC.f_91074_, "upgrade");
        } else if ("upgrade".equals(swipeMode)) {
            PlayerSkillsUtils.setSwipe(MC.f_91074_, "buy");
        }
    }

    /**
     * The bounds are 18×18, while the textures are drawn 22×22 around the centre, so the picture
     * reaches a few pixels past them.
     */
    public SwipeWidget(int x, int y, SkillsScreen screen) {
        super(x, y, 18, 18);

        this.screen = screen;
    }

    /**
     * Draws nothing; all visuals of this widget come from customRenderWidget and onHovered.
     */
    @Override
    public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {}

    @Override
    public void customRenderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Brightness multiplier for the additive layers; stays 1 when MC.f_91074_ is null.
        float color = 1f;

        if (MC.f_91074_ != null) {
            // The counter times 0.15 feeds the sine, so brightness swings between 0.55 and 1.15
            // with a period of about 42 counts; a count of 0 gives 0.85.
            color = (float) (0.85D + Math.sin(MC.f_91074_.f_19797_ * 2D * 0.075D) * 0.3D);
        }

        /* Applying widget scale according to the current state */
        PoseStack poseStack = guiGraphics.m_280168_();

        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        // The offsets are divided by scale because they follow the scaling call: with x 100, width
        // 18 and scale 1.1 the origin is 109 / 1.1 ≈ 99.09, which scaling maps back to 109, the
        // widget's centre.
        poseStack.m_252880_((m_252754_() + f_93618_ / 2f) / scale, (m_252907_() + f_93619_ / 2f) / scale, 0);

        // Drawn before blending is enabled, so this layer is neither additive nor tinted by color.
        guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category.png"),
                -12, -13, 0f, 0f, 22, 22, 22, 22);

        RenderSystem.enableBlend();
        // Additive blending adds each source colour, weighted by its alpha, to what is already
        // drawn, so the next two layers glow over the frame.
        RenderSystem.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        RenderSystem.setShaderColor(color, color, color, 1f);

        guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category_background.png"),
                -12, -13, 0f, 0f, 22, 22, 22, 22);

        guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/settings.png"),
                -6, -7, 0f, 0f, 10, 10, 10, 10);

        // Blend and shader colour are reset so later GUI drawing is not left additive and tinted.
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        poseStack.m_85849_();
    }

    @Override
    public void onTick() {
        float maxScale = 1.1F;
        float minScale = 1f;

        RandomSource random = MC.f_91074_.m_217043_();

        if (m_198029_()) {
            // Only when screen.ticksExisted is a multiple of 3, so one particle per three ticks
            // while the condition holds.
            if (screen.ticksExisted % 3 == 0) {
                // Red 150–199, green 50–199, blue 200–249; x anywhere across the widget's width, y
                // 3 pixels above its top, then a float from 0.15 to 0.40 and an integer from 100
                // to 149.
                ParticleStorage.addParticle(screen,
                        new ParticleData[] {
                                new ExperienceParticleData(
                                        new Color(
                                                150 + random.m_188503_(50),
                                                50 + random.m_188503_(150),
                                                200 + random.m_188503_(50)),
                                        m_252754_() + random.m_188503_(f_93618_),
                                        m_252907_() - 3,
                                        0.15f + random.m_188501_() * 0.25f,
                                        100 + random.m_188503_(50))
                        });
            }

            if (scale < maxScale) {
                // Each step closes a quarter of the remaining gap, 1 → 1.025 → 1.04375, so growth
                // slows as 1.1 nears; Math.min prevents overshoot.
                scale = Math.min(maxScale, scale + (maxScale - scale) * 0.25f); // Faster growth
            }
        } else {
            if (scale != minScale) {
                // Steps of 0.025 bring 1.1 down to 1 in four ticks; Math.max clamps any float
                // remainder to exactly 1 so the inequality test then stops updates.
                scale = Math.max(minScale, scale - 0.025f); // Slower shrink
            }
        }
    }

    @Override
    public void onHovered(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        PoseStack poseStack = guiGraphics.m_280168_();

        // Rows: bold underlined title, separator, the description taking the translated operation
        // key ending in the current mode (for example ...operation.buy), closing separator.
        List<MutableComponent> entries = new ArrayList<>(Arrays.asList(
                Component.m_237115_("tooltip.arcane_abilities.gui.swipe").m_130940_(ChatFormatting.BOLD)
                        .m_130940_(ChatFormatting.UNDERLINE),
                Component.m_237113_("》-┅-< ✯◦✯ >-┅-《"),
                Component.m_237113_("▶ ")
                        .m_7220_(Component.m_237110_("tooltip.arcane_abilities.gui.swipe.description",
                                Component.m_237115_(
                                        "tooltip.arcane_abilities.gui.swipe.operation."
                                                + PlayerSkillsUtils.getSwipe(MC.f_91074_)))),
                Component.m_237113_("》-┅-< ✯◦✯ >-┅-《")));

        int maxWidthInPixels = 300;
        int renderWidth = 0;
        List<FormattedCharSequence> tooltipLines = new ArrayList<>();

        for (MutableComponent entry : entries) {
            // Wrapping at 300 pixels can turn one entry into several lines.
            tooltipLines.addAll(MC.f_91062_.m_92923_(entry, maxWidthInPixels));
        }

        for (FormattedCharSequence line : tooltipLines) {
            renderWidth = Math.max(renderWidth, MC.f_91062_.m_92724_(line));
        }

        // One spare pixel per line: if f_92714_ is 9, six lines give 60 pixels.
        int fontLineHeight = MC.f_91062_.f_92714_ + 1;
        int totalTextHeight = tooltipLines.size() * fontLineHeight;

        poseStack.m_85841_(scale, scale, scale);
        // Same centring as customRenderWidget, so the tooltip follows the widget's centre and
        // current scale.
        poseStack.m_252880_((m_252754_() + m_5711_() / 2f) / scale, (m_252907_() + m_93694_() / 2f) / scale, 0);

        poseStack.m_85836_();
        poseStack.m_85841_(0.5f, 0.5f, 0.5f);

        int paddingX = 10;
        int paddingY = 8;
        // Padding of 10 pixels wide and 8 high, half on each side of the text.
        int bgWidth = renderWidth + paddingX;
        int bgHeight = totalTextHeight + paddingY;

        // Centred horizontally on the widget and placed widget height plus 3 below the centre, in
        // half-size units.
        int bgX = -bgWidth / 2;
        int bgY = f_93619_ + 3;

        TooltipRenderUtil.renderTooltipBackground(guiGraphics, bgX, bgY, bgWidth, bgHeight, 1300, 0xF0100010,
                0xF0100010, 0xFFF9F6FF, 0xFFDC96F7);

        // Text goes to depth 1400 so it lies in front of the background drawn at 1300.
        poseStack.m_252880_(0, 0, 1400);

        int yOff = bgY + paddingY / 2;

        for (FormattedCharSequence line : tooltipLines) {
            int xOff = bgX + (bgWidth - MC.f_91062_.m_92724_(line)) / 2;

            guiGraphics.m_280649_(MC.f_91062_, line, xOff, yOff, 0xE3C9FA, false);

            yOff += fontLineHeight;
        }

        poseStack.m_85849_();
    }
}
