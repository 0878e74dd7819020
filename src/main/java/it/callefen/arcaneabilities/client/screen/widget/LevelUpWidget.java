/*
 * Lets the player spend skill points to raise the level of their current skill category, which is
 * stored as a skill value named after the category plus "Lvl". The cost is level / 5 + 1 and is
 * worked out again in three places: m_5691_, which charges it; customRenderWidget, which pulses
 * the icon only when the player can afford it; and onHovered, which lists it in a tooltip. onTick
 * owns the scale field that both drawing methods read. It grows the scale and adds particles to
 * the screen while the widget is hovered, and shrinks the scale back otherwise. Both drawing paths
 * scale around the widget centre.
 */
package it.callefen.arcaneabilities.client.screen.widget;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import it.hurts.sskirillss.relics.client.screen.description.data.ExperienceParticleData;
import it.hurts.sskirillss.relics.client.screen.description.widgets.base.AbstractDescriptionWidget;
import it.hurts.sskirillss.relics.client.screen.utils.ParticleStorage;
import it.callefen.arcaneabilities.capability.PlayerUtils;
import it.callefen.arcaneabilities.capability.skills.PlayerSkillsUtils;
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

public class LevelUpWidget extends AbstractDescriptionWidget implements IHoverableWidget, ITickingWidget, ICustomRenderWidget {

    private final SkillsScreen screen;
    /**
     * Current draw scale, written only by onTick. It starts at 1.0 and the clamps there keep it
     * between 1.0 and 1.1.
     */
    private float scale = 1.0F;

    /**
     * Buys one level for the current category. Integer division makes levels 0–4 cost 1 point, 5–9
     * cost 2, and so on; level 7 gives 7/5+1 = 2. If points fall short nothing changes. Points are
     * deducted before the new level is written.
     */
    public void m_5691_() {
        int currentLevel = PlayerUtils.getSkillValue(MC.f_91074_, PlayerSkillsUtils.getCategory(MC.f_91074_) + "Lvl");
        // The same formula appears in customRenderWidget and onHovered, so change all three
        // together or the glow and tooltip will disagree with what is charged.
        int cost = (currentLevel/5) + 1;
        int currentPoints = PlayerSkillsUtils.getSkillPoints(MC.f_91074_);
        if (currentPoints >= cost) {
            PlayerSkillsUtils.setSkillPoints(MC.f_91074_, currentPoints - cost);
            PlayerUtils.setSkillValue(MC.f_91074_, PlayerSkillsUtils.getCategory(MC.f_91074_) + "Lvl", currentLevel + 1);
        }
    }

    public LevelUpWidget(int x, int y, SkillsScreen screen) {
        super(x, y, 18, 18);
        this.screen = screen;
    }

    /**
     * Left empty; all drawing in this class happens in customRenderWidget and onHovered.
     */
    public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {

    }

    @Override
    public void customRenderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Stays 1.0 when there is no player. Otherwise it swings between 0.55 and 1.15 along a
        // sine of f_19797_ times 3.
        float brightness = 1.0F;
        if (MC.f_91074_ != null) {
            float t = MC.f_91074_.f_19797_ * 3.0F;
            brightness = (float) (0.85 + Math.sin(t * 0.075) * 0.3);
        }

        PoseStack poseStack = guiGraphics.m_280168_();
        poseStack.m_85836_();

        poseStack.m_85841_(scale, scale, scale);
        // Scaling first and then translating by the centre divided by the scale puts the origin at
        // the widget centre on screen. The icons drawn at negative offsets therefore grow around
        // the centre rather than the corner.
        poseStack.m_252880_((m_252754_() + (f_93618_ / 2.0F)) / scale, (m_252907_() + (f_93619_ / 2.0F)) / scale, 0.0F);

        guiGraphics.m_280163_(
                new ResourceLocation("arcane_abilities:textures/gui/widget/category.png"),
                -12, -13,
                0, 0,
                22, 22,
                22, 22
        );
        int currentLevel = PlayerUtils.getSkillValue(MC.f_91074_, PlayerSkillsUtils.getCategory(MC.f_91074_) + "Lvl");
        int cost = (currentLevel/5) + 1;
        int currentPoints = PlayerSkillsUtils.getSkillPoints(MC.f_91074_);

        RenderSystem.enableBlend();
        // Additive blending makes the background and arrow brighten what lies behind them. The
        // pulsing tint is applied only when the player has enough points, so an unaffordable level
        // shows no pulse.
        RenderSystem.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        if (currentPoints >= cost) {
            RenderSystem.setShaderColor(brightness, brightness,brightness, 1.0F);
        }
        guiGraphics.m_280163_(
                new ResourceLocation("arcane_abilities:textures/gui/widget/category_background.png"),
                -12, -13,
                0, 0,
                22, 22,
                22, 22
        );
        guiGraphics.m_280163_(
                new ResourceLocation("arcane_abilities:textures/gui/widget/lvl_up.png"),
                -6, -7,
                0, 0,
                10, 10,
                10, 10
        );
        // Restores default blending and a white tint so that later drawing on the screen is
        // neither additive nor tinted.
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();
    }

    @Override
    public void onTick() {
        float targetScale = 1.1F;
        float defaultScale = 1.0F;
        RandomSource random = MC.f_91074_.m_217043_();
        if (m_274382_()) {
            // Every third screen tick while hovered, adds one particle with randomised colour,
            // position and values.
            if (screen.ticksExisted % 3 == 0)
                ParticleStorage.addParticle(screen, new ExperienceParticleData(new Color(150+random.m_188503_(50),50+random.m_188503_(150),200+random.m_188503_(50)), m_252754_() + random.m_188503_(f_93618_), m_252907_() - 3, 0.15F + random.m_188501_() * 0.25F,100 + random.m_188503_(50)));

            if (scale < targetScale) {
                // Closes a quarter of the remaining gap each tick, giving 1.0, 1.025, 1.044 and so
                // on, approaching 1.1.
                scale = Math.min(targetScale, scale + (targetScale - scale) * 0.25F);
            }
        } else {
            if (scale != defaultScale) {
                // Shrinks linearly by 0.025 per tick and clamps at 1.0, so going back from 1.1
                // takes about four ticks.
                scale = Math.max(defaultScale, scale - 0.025F);
            }
        }
    }

    @Override
    public void onHovered(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        PoseStack poseStack = guiGraphics.m_280168_();
        List<MutableComponent> entries = new ArrayList<>();

        entries.add(
                Component.m_237115_("tooltip.arcane_abilities.gui.lvlup")
                        .m_130940_(ChatFormatting.BOLD)
                        .m_130940_(ChatFormatting.UNDERLINE)
        );

        int currentLevel = PlayerUtils.getSkillValue(MC.f_91074_, PlayerSkillsUtils.getCategory(MC.f_91074_) + "Lvl");
        int cost = (currentLevel/5) + 1;

        entries.add(Component.m_237113_("》-┅-< ✯◦✯ >-┅-《"));
        entries.add(Component.m_237113_("▶ ").m_7220_(
                        Component.m_237110_("tooltip.arcane_abilities.gui.lvlup.description", cost))
        );
        entries.add(Component.m_237113_("▶ ").m_7220_(
                Component.m_237110_("tooltip.arcane_abilities.gui.lvlup.description.branch",
                        Component.m_237115_("tooltip.arcane_abilities.gui.category." + PlayerSkillsUtils.getCategory(MC.f_91074_)))));
        entries.add(Component.m_237113_("▶ ").m_7220_(
                Component.m_237110_("tooltip.arcane_abilities.gui.lvlup.description.level", currentLevel)));
        entries.add(Component.m_237113_("▶ ").m_7220_(
                Component.m_237110_("tooltip.arcane_abilities.gui.lvlup.description.points", PlayerSkillsUtils.getSkillPoints(MC.f_91074_)))
        );
        entries.add(Component.m_237113_("》-┅-< ✯◦✯ >-┅-《"));

        int maxWidthInPixels = 300;
        int renderWidth = 0;
        List<FormattedCharSequence> tooltipLines = new ArrayList<>();
        for (MutableComponent entry : entries) {
            // Each entry is wrapped to at most 300 pixels, so one entry can yield several lines.
            // The widest wrapped line sets the background width.
            tooltipLines.addAll(MC.f_91062_.m_92923_(entry, maxWidthInPixels));
        }

        for (FormattedCharSequence line : tooltipLines) {
            renderWidth = Math.max(renderWidth, MC.f_91062_.m_92724_(line));
        }

        // Adds one pixel of spacing between lines.
        int fontLineHeight = MC.f_91062_.f_92713_ + 1;
        int totalTextHeight = tooltipLines.size() * fontLineHeight;

        poseStack.m_85841_(scale, scale, scale);
        poseStack.m_252880_((m_252754_() + (m_5711_() / 2.0F)) / scale, (m_252907_() + (m_93694_() / 2.0F)) / scale, 0.0F);
        poseStack.m_85836_();
        // The tooltip is drawn at half size inside the pose pushed just above, which is popped at
        // the end.
        poseStack.m_85841_(0.5F, 0.5F, 0.5F);

        int paddingX = 10;
        int paddingY = 8;
        int bgWidth = renderWidth + paddingX;
        int bgHeight = totalTextHeight + paddingY;

        // Centres the background horizontally on the widget centre and starts it f_93619_ + 3
        // half-scale units below that centre.
        int bgX = -bgWidth / 2;
        int bgY = f_93619_ + 3;

        TooltipRenderUtil.renderTooltipBackground(
                guiGraphics,
                bgX, bgY,
                bgWidth, bgHeight,
                1300,
                0xf0100010,
                0xf0100010,
                0xfff9f6ff,
                0xffdc96f7
        );

        // Lifts the text to z 1400, in front of the background drawn at 1300, so the background
        // does not cover it.
        poseStack.m_252880_(0.0F, 0.0F, 1400.0F);

        // Text starts half the vertical padding, 4 pixels, below the background top.
        int yOff = bgY + paddingY / 2;
        for (FormattedCharSequence line : tooltipLines) {
            // Centres each line in the background. For example, with renderWidth 120 the
            // background is 130 wide at x -65, and a 100-pixel line starts at -65 + 15 = -50.
            int xOff = bgX + (bgWidth - MC.f_91062_.m_92724_(line)) / 2;
            guiGraphics.m_280649_(
                    MC.f_91062_,
                    line,
                    xOff,
                    yOff,
                    0xe3c9fa,
                    false
            );
            yOff += fontLineHeight;
        }

        poseStack.m_85849_();
    }
}
