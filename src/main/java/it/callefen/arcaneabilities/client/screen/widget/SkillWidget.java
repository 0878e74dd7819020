package it.callefen.arcaneabilities.client.screen.widget;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import it.hurts.sskirillss.relics.client.screen.description.data.ExperienceParticleData;
import it.hurts.sskirillss.relics.client.screen.description.data.base.ParticleData;
import it.hurts.sskirillss.relics.client.screen.description.widgets.base.AbstractDescriptionWidget;
import it.hurts.sskirillss.relics.client.screen.utils.ParticleStorage;
import it.hurts.sskirillss.relics.utils.RenderUtils;
import it.hurts.sskirillss.relics.utils.data.AnimationData;
import it.callefen.arcaneabilities.capability.PlayerUtils;
import it.callefen.arcaneabilities.capability.skills.PlayerSkillsUtils;
import it.callefen.arcaneabilities.client.screen.SkillsScreen;
import it.callefen.arcaneabilities.client.screen.base.ICustomRenderWidget;
import it.callefen.arcaneabilities.client.screen.base.IHoverableWidget;
import it.callefen.arcaneabilities.client.screen.base.ITickingWidget;
import it.callefen.arcaneabilities.data.SkillManager;
import it.callefen.arcaneabilities.network.Network;
import it.callefen.arcaneabilities.network.messages.SkillsButtonMessage;
import it.callefen.arcaneabilities.skills.Skill;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.RandomSource;

import org.lwjgl.opengl.GL11;

/**
 * A 22×22 skill button. It draws itself around its own centre, reacts to clicks according to the
 * player's swipe mode, and shows a centred tooltip below itself on hover.
 */
public class SkillWidget extends AbstractDescriptionWidget implements IHoverableWidget, ITickingWidget, ICustomRenderWidget {

	private final SkillsScreen screen;
	private float scale = 1.0F;
	private int iconShakeDelta = 0;
	private final Skill skill;

	public boolean highlighted;
	public boolean animated;

	public SkillWidget(int x, int y, SkillsScreen screen, Skill skill) {
		// The size 22 matches the template and background textures, which are drawn from -11 to 11
		// around the centre.
		super(x, y, 22, 22);
		this.screen = screen;
		this.skill = skill;
	}

	/**
	 * Does one of three things depending on the swipe mode: "buy", "swipe" (toggle) or "upgrade".
	 * If the mode's condition fails, or the mode is any other value, it only adds shake, or does
	 * nothing.
	 */
	public void m_5691_() {
		boolean isPurchased = PlayerSkillsUtils.isSkillPurchasedById(screen.player, skill.getId());
		boolean isConnectedSkillPurchased = PlayerSkillsUtils.isConnectedSkillUnlocked(screen.player, skill.getId());
		PlayerSkillsUtils.isSkillActiveById(screen.player, skill.getId());
		boolean canPurchase = PlayerSkillsUtils.mayPlayerPurchase(screen.player, skill.getId());
		boolean mayPlayerUpgrade = PlayerSkillsUtils.mayPlayerUpgrade(screen.player, skill.getId());

		// Get the current swipe mode
		String swipeMode = PlayerSkillsUtils.getSwipe(screen.player);

		// Determine action based on swipe mode
		if ("buy".equals(swipeMode)) {
			// Only try to purchase if allowed
			if (canPurchase && !isPurchased && isConnectedSkillPurchased &&
					PlayerUtils.getSkillValue(screen.player, screen.category + "Lvl") >= SkillManager.getRequiredLevelById(skill.getId())) {
				// Send skill purchase message to the server
				Network.PACKET_HANDLER.sendToServer(new SkillsButtonMessage(skill.getId()));
				SkillsButtonMessage.handleButtonAction(Minecraft.m_91087_().f_91074_, skill.getId());
			} else {
				// Shake effect for additional feedback if the purchase is not allowed
				iconShakeDelta = Math.min(15, iconShakeDelta + (iconShakeDelta > 0 ? 5 : 10));
			}
		} else if ("swipe".equals(swipeMode)) {
			// Only try to activate/deactivate if allowed
			if (isPurchased) {
				// Send activation/deactivation message to the server
				Network.PACKET_HANDLER.sendToServer(new SkillsButtonMessage(skill.getId()));
					SkillsButtonMessage.handleButtonAction(Minecraft.m_91087_().f_91074_, skill.getId());
			} else {
				// Shake effect for additional feedback
				iconShakeDelta = Math.min(15, iconShakeDelta + (iconShakeDelta > 0 ? 5 : 10));
			}
		} else if ("upgrade".equals(swipeMode)) {
			// Only try to upgrade if allowed
			if (isPurchased && mayPlayerUpgrade && isConnectedSkillPurchased) {
				// Send upgrade message to the server
				Network.PACKET_HANDLER.sendToServer(new SkillsButtonMessage(skill.getId()));
				SkillsButtonMessage.handleButtonAction(Minecraft.m_91087_().f_91074_,skill.getId());
			} else {
				// Shake effect for additional feedback
				iconShakeDelta = Math.min(15, iconShakeDelta + (iconShakeDelta > 0 ? 5 : 10));
			}
		}
	}

	/**
	 * Intentionally empty. All drawing happens in customRenderWidget.
	 */
	public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {}

	@Override
	public void customRenderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		float color1 = 1f, color2 = 1f;
		if (MC.f_91074_ != null) {
			// color1 swings between 0.55 and 1.15 and color2 between 0.65 and 1.05. Both stay 1
			// when MC.f_91074_ is null, so there is no pulse.
			color1 = (float) (0.85 + Math.sin(MC.f_91074_.f_19797_ * 2D * 0.075) * 0.3);
			color2 = (float) (0.85 + Math.sin(MC.f_91074_.f_19797_ * 2.5D * 0.055) * 0.2);
		}

		PoseStack poseStack = guiGraphics.m_280168_();
		MC.m_91097_();

		String category = PlayerSkillsUtils.getCategory(MC.f_91074_);

		RenderSystem.setShaderColor(1, 1, 1, 1);
		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();
		float[] shaderColor = RenderSystem.getShaderColor();

		// Icons are looked up per category and skill id under
		// textures/skills/icons/<category>/<id>.png.
		ResourceLocation skillIcon = new ResourceLocation("arcane_abilities:textures/skills/icons/" + category + "/" + skill.getId() + ".png");
		ResourceLocation skillTemplate = new ResourceLocation("arcane_abilities:textures/gui/widget/new_perk_button.png");
		ResourceLocation skillBackground = new ResourceLocation("arcane_abilities:textures/gui/widget/perk_background.png");

		boolean isConnectedSkillPurchased = PlayerSkillsUtils.isConnectedSkillUnlocked(screen.player, skill.getId());
		boolean canPurchase = PlayerSkillsUtils.mayPlayerPurchase(screen.player, skill.getId());
		boolean isPurchased = PlayerSkillsUtils.isSkillPurchasedById(screen.player, skill.getId());
		boolean mayPlayerUpgrade = PlayerSkillsUtils.mayPlayerUpgrade(screen.player,skill.getId());

		// Push a new matrix to apply scaling and other transformations
		poseStack.m_85836_();

		// Apply scaling relative to the center of the widget
		poseStack.m_85841_(scale, scale, scale); // Apply scaling on X, Y and Z
		// Scale is applied before this translation, so the offset gets multiplied by scale;
		// dividing by scale first puts the origin exactly at the widget centre. For example, a
		// centre x of 111 at scale 1.1 translates by 100.9, and 100.9 × 1.1 = 111.
		poseStack.m_252880_((m_252754_() + this.f_93618_ / 2.0F) / scale, (m_252907_() + this.f_93619_ / 2.0F) / scale, 0); // Move to the center of the widget
		if (iconShakeDelta != 0) {
			float color = iconShakeDelta * 0.05f;
			// Subtracting delta × 0.05 from green and blue tints the widget red. At the cap of 15,
			// 0.75 is taken off; at 10, 0.5.
			RenderSystem.setShaderColor(shaderColor[0], shaderColor[1] - color, shaderColor[2] - color, shaderColor[3]);
			poseStack.m_252781_(Axis.f_252403_.m_252961_((float) Math.sin((MC.f_91074_.f_19797_ + partialTick) * 0.5f) * 0.05F));
			if (scale <= 1.1) {
				scale += (iconShakeDelta - partialTick) * 0.00025f;
			}
		}

		// Render the widget template
		guiGraphics.m_280163_(skillTemplate, -11, -11, 0, 0, 22, 22, 22, 22);

// Check if the player has purchased the skill
		if (isPurchased) {
			// Set the blend function for "lighten" (brightens everything)
			RenderSystem.enableBlend();
			// Additive blending stays on until defaultBlendFunc below, so both the background and
			// the icon are brightened for purchased skills.
			RenderSystem.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
		}

		if (isPurchased && mayPlayerUpgrade) {
			RenderSystem.setShaderColor(color1, color1, color1, 1);
		}

		// This must match the "buy" condition in m_5691_. Otherwise the pulse would mark a skill
		// as buyable when clicking it only shakes.
		if (canPurchase && !isPurchased && isConnectedSkillPurchased &&
				PlayerUtils.getSkillValue(screen.player, screen.category + "Lvl") >= SkillManager.getRequiredLevelById(skill.getId())) {
			RenderSystem.setShaderColor(color2, color2, color2, 1);
		}

		guiGraphics.m_280163_(skillBackground, -11, -11, 0, 0, 22, 22, 22, 22);
		// The 16×16 icon is centred, leaving a 3-pixel border of the 22-pixel background on each
		// side.
		guiGraphics.m_280163_(skillIcon, -8, -8, 0, 0, 16, 16, 16, 16);
		RenderSystem.defaultBlendFunc();
		RenderSystem.disableBlend();

		if(this.m_198029_()){
			ResourceLocation selectedBG = new ResourceLocation("arcane_abilities:textures/gui/widget/perk_selected.png");
			// The selection frame is 24×24, one pixel larger than the button on every side.
			guiGraphics.m_280163_(selectedBG, -12, -12, 0, 0, 24, 24, 24, 24);
		}

		boolean learned = PlayerSkillsUtils.isSkillPurchasedById(MC.f_91074_, skill.getId());
		if (!learned) {
			ResourceLocation locked = new ResourceLocation("arcane_abilities:textures/gui/widget/perk_locked.png");
			guiGraphics.m_280163_(locked, 4, 4, 0, 0, 6, 8, 6, 8);

		}

		boolean active = PlayerSkillsUtils.isSkillActiveById(MC.f_91074_, skill.getId());
		if(active){
			RenderSystem.setShaderTexture(0, new ResourceLocation("arcane_abilities:textures/gui/widget/new_perk_button_enabled.png"));
			RenderSystem.enableBlend();

			// The enabled overlay is drawn centred on the same origin as the template, and only
			// while the skill is active.
			RenderUtils.renderAnimatedTextureFromCenter(guiGraphics.m_280168_(), 0, 0, 22, 176, 22, 22, 1.0f,
					AnimationData.builder()
							.frame(0, 2)
							.frame(1, 2)
							.frame(2, 2)
							.frame(3, 2)
							.frame(4, 2)
							.frame(5, 2)
							.frame(6, 2)
							.frame(7, 2)
			);

			RenderSystem.disableBlend();
		}

// Disable blending
		RenderSystem.disableBlend();

		// This pops the push made before scaling, so the scale, translation and rotation do not
		// leak into later widgets.
		poseStack.m_85849_();
	}


	@Override
	public void onTick() {
		float maxScale = 1.1F;
		float minScale = 1.0F;
		RandomSource random = MC.f_91074_.m_217043_();

		// Spawn particles and grow while hovered
		if (m_274382_()) {
			// On every third tick while hovered, a single particle is spawned just above the
			// widget's top edge at a random x within its width.
			if (screen.ticksExisted % 3 == 0) {
				ParticleStorage.addParticle(screen, new ParticleData[]{new ExperienceParticleData(
						PlayerSkillsUtils.isSkillPurchasedById(MC.f_91074_, skill.getId()) ?
								new Color(150 + random.m_188503_(50), 50 + random.m_188503_(150), 200 + random.m_188503_(50)) :
								new Color(100 + random.m_188503_(100), 100 + random.m_188503_(100), 100 + random.m_188503_(100)),
						this.m_252754_() + random.m_188503_(this.f_93618_),
						this.m_252907_() - 1,
						0.15F + (random.m_188501_() * 0.25F), // More randomized speed
						100 + random.m_188503_(50) // Varying durations
				)});
			}
			if (scale < maxScale) {
				// Each tick closes 25% of the remaining gap, 1.0 → 1.025 → 1.04375 → …. Math.min
				// keeps the result from passing 1.1.
				scale = Math.min(maxScale, scale + (maxScale - scale) * 0.25F); // Smoothly scale up to maxScale
			}
		} else {
			if (scale != minScale) {
				// The fixed step of 0.025 takes 4 ticks to go from 1.1 down to 1.0. Math.max lands
				// exactly on minScale, so the != check then stops.
				scale = Math.max(minScale, scale - 0.025F); // Gradually scale down to minScale
			}
		}

// Decay the icon shaking
		if (iconShakeDelta > 0) {
			iconShakeDelta--;
		}
	}

	@Override
	public void onHovered(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// The bold, underlined title always comes first. The lines added below follow it in order.
		List<MutableComponent> description = new ArrayList<>(List.of(
				Component.m_237115_("tooltip.arcane_abilities.skill." + skill.getId())
						.m_130940_(ChatFormatting.BOLD)
						.m_130940_(ChatFormatting.UNDERLINE)
		));
		// The same colour value is passed as the default text colour when the lines are drawn.
		// Change both together.
		Style style = Style.f_131099_.m_178520_(14928378);

		// skills data
		String id = skill.getId();
		String cost = String.valueOf(SkillManager.getCostById(id));
		String upCost = String.valueOf(SkillManager.getUpCostById(id));

		//skills stats
		int branchLevel = PlayerUtils.getSkillValue(MC.f_91074_, PlayerSkillsUtils.getCategory(MC.f_91074_) + "Lvl");
		int skillLevel = PlayerSkillsUtils.getSkillLevelById(MC.f_91074_, skill.getId());
		int requiredLevel = SkillManager.getRequiredLevelById(id);
		int maxLevel = SkillManager.getMaxLevelById(id);
		boolean isPurchased = PlayerSkillsUtils.isSkillPurchasedById(MC.f_91074_, id);

		//text description
		String currencySymbol = "SkillsPoint";
		MutableComponent costComponent = Component.m_237110_(
				"tooltip.arcane_abilities.skills.tooltip.cost",
				new Object[]{currencySymbol, cost}
		);

		MutableComponent upCostComponent = Component.m_237110_(
				"tooltip.arcane_abilities.skills.tooltip.upcost",
				new Object[]{currencySymbol, upCost}
		);

		MutableComponent air = Component.m_237113_(" ");
		String tooltipKey = "tooltip.arcane_abilities.skill." + skill.getId() + ".tooltip"; // Convert ID to translation key
		MutableComponent coloredLine = Component.m_237115_(tooltipKey);
		String separator = "》-┅-< ✯◦✯ >-┅-《";


		description.add(Component.m_237113_(separator));
		description.add(Component.m_237113_(" "));
		description.add(coloredLine);
		description.add(Component.m_237113_(" "));
		description.add(Component.m_237113_(separator));
		description.add(Component.m_237113_(" "));

		// A maxLevel of -1 is shown as "∞" in the level line.
		if (skillLevel >= maxLevel) {
			description.add(Component.m_237113_("✯ ")
					.m_130940_(ChatFormatting.GOLD)
					.m_7220_(Component.m_237110_("tooltip.arcane_abilities.skills.ability.tooltip.level", new Object[]{skillLevel, maxLevel == -1 ? "∞" : maxLevel}).m_130948_(style))
					.m_7220_(Component.m_237113_(" ✯")
							.m_130940_(ChatFormatting.GOLD)));
		} else {
			description.add(Component.m_237113_("")
					.m_7220_(Component.m_237110_("tooltip.arcane_abilities.skills.ability.tooltip.level", new Object[]{skillLevel, maxLevel == -1 ? "∞" : maxLevel})));
		}
		description.add(air);
		if(!isPurchased){
			description.add(Component.m_237113_("  ✯ ")
					.m_130940_(ChatFormatting.GOLD)
					.m_7220_(Component.m_237115_("tooltip.arcane_abilities.skills.tooltip.buy").m_130948_(style)));

			description.add(Component.m_237113_("  ✯ ")
					.m_130940_(ChatFormatting.GOLD)
					.m_7220_(costComponent.m_130948_(style)));
		}else if(SkillManager.getUpCostById(skill.getId())>0 && skillLevel < maxLevel){
			description.add(Component.m_237113_("  ✯ ")
					.m_130940_(ChatFormatting.GOLD)
					.m_7220_(Component.m_237115_("tooltip.arcane_abilities.skills.tooltip.upgrade").m_130948_(style)));
			description.add(Component.m_237113_("  ✯ ")
					.m_130940_(ChatFormatting.GOLD)
					.m_7220_(upCostComponent.m_130948_(style)));
		}
		// This check is independent of the purchase state, so the low-level warning can appear
		// together with the buy or upgrade lines.
		if (branchLevel < requiredLevel) {
			description.add(Component.m_237113_("  ✯ ")
					.m_130940_(ChatFormatting.GOLD)
					.m_7220_(Component.m_237110_("tooltip.arcane_abilities.skills.tooltip.low_level", new Object[]{requiredLevel, Component.m_237115_("tooltip.arcane_abilities.skills.status.negative").m_130940_(ChatFormatting.DARK_PURPLE)}).m_130948_(style)));
		}
		PoseStack poseStack = guiGraphics.m_280168_();

// Configure tooltip appearance
		int maxWidthInPixels = 400; // The maximum width for wrapping the text
		int renderWidth = 0; // Track the total width of the tooltip
		List<FormattedCharSequence> tooltipLines = new ArrayList<>();

// Prepare the lines after wrapping
		for (MutableComponent entry : description) {
			tooltipLines.addAll(MC.f_91062_.m_92923_(entry, maxWidthInPixels));
		}

// Calculate the maximum width of all lines
		for (FormattedCharSequence line : tooltipLines) {
			renderWidth = Math.max(renderWidth, MC.f_91062_.m_92724_(line));
		}

// Estimate total height based on the number of lines and font height
		int fontLineHeight = MC.f_91062_.f_92713_ + 1; // Add a little spacing between lines
		int totalTextHeight = tooltipLines.size() * fontLineHeight;

// Adjust position to align with the widget
		poseStack.m_85841_(scale, scale, scale); // Apply scaling to match other widgets
		poseStack.m_252880_((this.m_252754_() + this.m_5711_() / 2.0F) / scale, (this.m_252907_() + this.m_93694_() / 2.0F) / scale, 0);

// Save the current matrix state to apply the tooltip-specific scaling
		poseStack.m_85836_();

// Apply additional scaling specifically for the tooltip
		poseStack.m_85841_(0.5F, 0.5F, 0.5F); // Adjust to make the tooltip smaller or larger as needed

// Determine positioning for the tooltip background
		int paddingX = 10; // Horizontal padding
		int paddingY = 8; // Vertical padding
		int bgWidth = renderWidth + paddingX;
		// The 8 units of vertical padding are split 4 above and 4 below, because text starts at
		// bgY + paddingY / 2.
		int bgHeight = totalTextHeight + paddingY;
		int bgX = -bgWidth / 2; // Center the background relative to the widget
		// Everything here is in half-scale units. 25 units is 12.5 pixels below the widget centre,
		// which is 1.5 pixels under the 11-pixel half height, before the widget scale is applied.
		int bgY = this.f_93619_ + 3; // Position just below the widget

// Render the tooltip frame
		TooltipRenderUtil.renderTooltipBackground(guiGraphics, bgX, bgY, bgWidth, bgHeight, 1300, -267386864,
				-267386864, -395521, -2320649);

// Slightly elevate the rendering to position the text above the background
		poseStack.m_252880_(0.0F, 0.0F, 1400.0F);

// Center each line of text on the tooltip background
		int yOff = bgY + paddingY / 2; // Adjust vertical padding for text
		for (FormattedCharSequence line : tooltipLines) {
			// Example: with bgWidth 110 and a 60-unit line, the line starts 25 units in from bgX.
			int xOff = bgX + (bgWidth - MC.f_91062_.m_92724_(line)) / 2; // Center horizontally
			guiGraphics.m_280649_(MC.f_91062_, line, xOff, yOff, 14928378, false);
			yOff += fontLineHeight; // Increment vertical position for the next line
		}

// Restore the previous matrix state
		poseStack.m_85849_();
	}

	public SkillsScreen getScreen() {
		return screen;
	}

	public float getScale() {
		return scale;
	}

	public int getIconShakeDelta() {
		return iconShakeDelta;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public boolean isAnimated() {
		return animated;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setIconShakeDelta(int iconShakeDelta) {
		this.iconShakeDelta = iconShakeDelta;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public void setAnimated(boolean animated) {
		this.animated = animated;
	}

	public Skill getSkill() {
		return skill;
	}
}
