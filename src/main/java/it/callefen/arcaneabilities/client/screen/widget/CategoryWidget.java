/*
 * Draws one skill-category button as stacked textures around its center, with a brightness pulse
 * and a zoom that follows the state reported by m_274382_(). The scale field is shared by all
 * three paths: onTick eases it between 1.0 and 1.1, customRenderWidget applies it and nudges it up
 * while shaking, and onHovered uses it to place a half-scale tooltip. Clicking "magic" or "player"
 * only starts a shake counter that onTick counts down and render turns into tint and wobble.
 * Clicking any other category stores it through PlayerSkillsUtils, copies it into screen.category
 * and then calls resetScreen.
 */
package it.callefen.arcaneabilities.client.screen.widget;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import it.hurts.sskirillss.relics.client.screen.description.widgets.base.AbstractDescriptionWidget;
import it.callefen.arcaneabilities.capability.skills.PlayerSkillsUtils;
import it.callefen.arcaneabilities.client.screen.SkillsScreen;
import it.callefen.arcaneabilities.client.screen.base.ICustomRenderWidget;
import it.callefen.arcaneabilities.client.screen.base.IHoverableWidget;
import it.callefen.arcaneabilities.client.screen.base.ITickingWidget;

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

import org.lwjgl.opengl.GL11;

public class CategoryWidget extends AbstractDescriptionWidget implements IHoverableWidget, ITickingWidget, ICustomRenderWidget {
    private final SkillsScreen screen;
    /**
     * Compared with PlayerSkillsUtils.getCategory to choose the selected layout, and used to build
     * the tooltip key and the icon texture path.
     */
    private final String category;
    private float scale = 1.0F;

    /**
     * Shake counter in ticks; any nonzero value makes render tint and rotate the icon, and onTick
     * lowers it by one per tick.
     */
    protected int iconShakeDelta = 0;

    public CategoryWidget(int x, int y, SkillsScreen screen, String category) {
        super(x, y, 16, 17);

        this.screen = screen;
        this.category = category;
    }

    @Override
    public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void m_5691_() {
        // These two categories are never switched to, only shaken: from 0 a click sets 10, and
        // while still shaking each click adds 5, capped at 15, e.g. 10, then after two ticks
        // 8+5=13, then 15.
        if (category.equals("magic") || category.equals("player")) {
            iconShakeDelta = Math.min(15, iconShakeDelta + (iconShakeDelta > 0 ? 5 : 10));
        } else {
            // The category is stored and copied into screen.category before resetScreen, so the
            // rebuilt screen sees the new value.
            PlayerSkillsUtils.setCategory(MC.f_91074_, category);

            screen.category = category;
            screen.resetScreen();
        }
    }

    /**
     * Maps a category to a pulse-speed index, with unknown names falling back to 1 like "mining";
     * render uses ceil(n/2), so mining and fight get factor 1 and magic and player get factor 2.
     */
    private int getCategoryNumber(String category) {
        switch (category) {
            case "mining" -> {
                return 1;
            }
            case "fight" -> {
                return 2;
            }
            case "magic" -> {
                return 3;
            }
            case "player" -> {
                return 4;
            }
            default -> {
                return 1;
            }
        }
    }

    @Override
    public void customRenderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        PoseStack poseStack = guiGraphics.m_280168_();

        // Captured before any change so the shake tint is subtracted from the color that was
        // active on entry.
        float[] shaderColor = RenderSystem.getShaderColor();

        String playerCategory = PlayerSkillsUtils.getCategory(MC.f_91074_);

        poseStack.m_85836_();

        // Scaling and then translating by the center divided by scale puts the origin at the
        // widget center, so every offset below is center-relative and the icon grows about its
        // middle.
        poseStack.m_85841_(scale, scale, scale);
        poseStack.m_252880_((m_252754_() + this.f_93618_ / 2.f) / scale, (m_252907_() + this.f_93619_ / 2.f) / scale, 0);

        if (iconShakeDelta != 0) {
            // Tint strength: a counter of 10 removes 0.5 from green and blue, reddening the frame,
            // and it fades as the counter falls.
            float color = iconShakeDelta * 0.05f;

            RenderSystem.setShaderColor(shaderColor[0], shaderColor[1] - color, shaderColor[2] - color, shaderColor[3]);

            // Small oscillating rotation from a sine of MC.f_91074_.f_19797_ plus partialTick,
            // amplitude 0.05.
            poseStack.m_252781_(Axis.f_252403_.m_252961_((float) Math.sin((MC.f_91074_.f_19797_ + partialTick) * 0.5f) * 0.05f));

            // Per-frame growth while shaking, e.g. counter 10 with partialTick 0.5 adds 0.002375;
            // it stops once scale passes 1.1.
            if (scale <= 1.1) {
                scale += (iconShakeDelta - partialTick) * 0.00025f;
            }
        }

        // The pulse stays 1 when MC.f_91074_ is null; otherwise it is 0.85 plus 0.2 times a sine,
        // ranging from 0.65 to 1.05.
        float color = 1.f;

        if (MC.f_91074_ != null) {
            color = (float) (0.85 + Math.sin(MC.f_91074_.f_19797_ * Math.ceil(getCategoryNumber(category) / 2F) * 0.055) * 0.2);
        }

        // The selected category is drawn 4 units further right (-7 instead of -11); every layer
        // below and the tooltip box apply the same shift.
        if (playerCategory.equals(category)) {
            guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category.png"), -7, -11, 0.f, 0.f, 22, 22, 22, 22);
        } else {
            guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category.png"), -11, -11, 0.f, 0.f, 22, 22, 22, 22);
        }

        RenderSystem.enableBlend();
        // GL_SRC_ALPHA and GL_ONE make additive blending, so these layers brighten
        // what is under them.
        RenderSystem.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        // Replaces the shake tint, so that tint only colors the frame drawn above, with the pulse
        // brightness for the additive background and icon.
        RenderSystem.setShaderColor(color, color, color, 1.f);

        if (playerCategory.equals(category)) {
            guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category_background.png"), -7, -11, 0.f, 0.f, 22, 22, 22, 22);
            guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category_" + category + ".png"), -4, -8, 0.f, 0.f, 16, 17, 16, 17);
        } else {
            guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category_background.png"), -11, -11, 0.f, 0.f, 22, 22, 22, 22);
            guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category_" + category + ".png"), -8, -8, 0.f, 0.f, 16, 17, 16, 17);
        }

        // Blend and shader color are restored before the highlight, so it draws unblended and
        // untinted and later widgets start from defaults.
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1.f, 1.f, 1.f, 1.f);

        // The 24-square highlight ring is drawn only while m_198029_() is true, with the same
        // 4-unit shift for the selected category.
        if (this.m_198029_()) {
            if (playerCategory.equals(category)) {
                guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category_selected.png"), -8, -12, 0.f, 0.f, 24, 24, 24, 24);
            } else {
                guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category_selected.png"), -12, -12, 0.f, 0.f, 24, 24, 24, 24);
            }
        }

        poseStack.m_85849_();
    }

    @Override
    public void onTick() {
        // While m_274382_() holds, scale closes a quarter of the gap to 1.1 each tick (1.0, 1.025,
        // 1.04375, ...); otherwise it drops 0.025 per tick down to 1.0, so shrinking from 1.1
        // takes four ticks.
        float maxScale = 1.1f;
        float minScale = 1.f;

        if (this.m_274382_()) {
            if (scale < maxScale) {
                scale = Math.min(maxScale, scale + (maxScale - scale) * .25f);
            }
        } else {
            if (scale != minScale) {
                scale = Math.max(minScale, scale - 0.025f);
            }
        }

        // Ends the tint and wobble at most 15 ticks after the last click.
        if (iconShakeDelta > 0) {
            iconShakeDelta--;
        }
    }

    @Override
    public void onHovered(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        PoseStack poseStack = guiGraphics.m_280168_();
        // The title comes from a translation key built from category, bold and underlined,
        // followed by a literal divider.
        List<MutableComponent> entries = new ArrayList<>(Arrays.asList(
                Component.m_237115_("tooltip.arcane_abilities.gui.category." + category).m_130940_(ChatFormatting.BOLD).m_130940_(ChatFormatting.UNDERLINE))
        );

        entries.add(Component.m_237113_("》-┅-< ✯◦✯ >-┅-《"));

        int maxWidthInPixels = 300;
        int renderWidth = 0;
        List<FormattedCharSequence> tooltipLines = new ArrayList<>();
        for (MutableComponent entry : entries) {
            // Each entry is wrapped at 300 pixels, so a long translation becomes several lines,
            // and the box width is the widest wrapped line.
            tooltipLines.addAll(MC.f_91062_.m_92923_(entry, maxWidthInPixels));
        }

        for (FormattedCharSequence line : tooltipLines) {
            renderWidth = Math.max(renderWidth, MC.f_91062_.m_92724_(line));
        }

        // Fixed 10-unit line pitch: two lines give a height of 20, plus 8 padding makes 28.
        int fontLineHeight = 9 + 1;
        int totalTextHeight = tooltipLines.size() * fontLineHeight;

        poseStack.m_85841_(scale, scale, scale);
        poseStack.m_252880_((m_252754_() + this.m_5711_() / 2.f) / scale, (m_252907_() + this.m_93694_() / 2.f) / scale, 0);
        poseStack.m_85836_();
        // Tooltip content is drawn at half scale, centered horizontally on the origin and starting
        // 3 units below f_93619_.
        poseStack.m_85841_(0.5f, 0.5f, 0.5f);

        int paddingX = 10;
        int paddingY = 8;
        int bgWidth = renderWidth + paddingX;
        int bgHeight = totalTextHeight + paddingY;
        int bgX = -(bgWidth / 2);
        int bgY = this.f_93619_ + 3;

        String playerCategory = PlayerSkillsUtils.getCategory(MC.f_91074_);

        if (playerCategory.equals(category)) {
            // 8 units at half scale equal the 4-unit shift of the selected icon, which keeps the
            // box centered under it.
            bgX += 8;
        }

        // The background goes at depth 1300 and the text is moved to 1400 so it lands in front of
        // the box.
        TooltipRenderUtil.renderTooltipBackground(guiGraphics, bgX, bgY, bgWidth, bgHeight, 1300, -267386864, -267386864, -395521, -2320649);

        poseStack.m_252880_(0.F, 0.F, 1400.0F);

        int yOff = bgY + paddingY / 2;

        for (FormattedCharSequence line : tooltipLines) {
            // Centers each line in the box: a 60-wide line in a 110-wide box starts 25 units right
            // of bgX.
            int xOff = bgX + (bgWidth - MC.f_91062_.m_92724_(line)) / 2;

            guiGraphics.m_280649_(MC.f_91062_, line, xOff, yOff, 0xE3C9FA, false);

            yOff += fontLineHeight;
        }

        poseStack.m_85849_();
    }
}
