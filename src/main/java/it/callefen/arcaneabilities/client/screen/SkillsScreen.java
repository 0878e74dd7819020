package it.callefen.arcaneabilities.client.screen;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import it.hurts.sskirillss.relics.client.screen.base.IAutoScaledScreen;
import it.hurts.sskirillss.relics.client.screen.utils.ScreenUtils;
import it.callefen.arcaneabilities.capability.PlayerUtils;
import it.callefen.arcaneabilities.capability.skills.PlayerSkillsUtils;
import it.callefen.arcaneabilities.client.screen.base.ICustomRenderWidget;
import it.callefen.arcaneabilities.client.screen.base.IHoverableWidget;
import it.callefen.arcaneabilities.client.screen.base.ITickingWidget;
import it.callefen.arcaneabilities.client.screen.widget.CategoryWidget;
import it.callefen.arcaneabilities.client.screen.widget.ExitWidget;
import it.callefen.arcaneabilities.client.screen.widget.HelpWidget;
import it.callefen.arcaneabilities.client.screen.widget.LevelUpWidget;
import it.callefen.arcaneabilities.client.screen.widget.SkillConnection;
import it.callefen.arcaneabilities.client.screen.widget.SkillWidget;
import it.callefen.arcaneabilities.client.screen.widget.SwipeWidget;
import it.callefen.arcaneabilities.skills.Skill;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.lwjgl.opengl.GL11;

public class SkillsScreen extends Screen implements IAutoScaledScreen {
    private final Minecraft MC = Minecraft.m_91087_();
    private Map<String, SkillWidget> skillWidgets = new HashMap<>();
    private final List<SkillConnection> skillConnections;
    public final Player player;
    public int backgroundWidth = 316;
    public int backgroundHeight = 195;
    public float renderAnimation;
    protected double scrollSpeedX, scrollSpeedY;
    protected double scrollX, scrollY;
    protected int maxScrollX, maxScrollY;
    public float zoom = 1f;
    public int ticksExisted;

    public final BlockPos pos;
    public String category;

    public SkillsScreen(BlockPos pos) {
        super(Component.m_237119_());

        this.player = MC.f_91074_;
        this.pos = pos;

        skillConnections = new ArrayList<>();

        // category has no initializer, so this always sets "mining". Only setCategory changes it
        // later.
        if (category == null) {
            category = "mining";
        }
    }

    /**
     * Initialize the screen and create the skill widgets based on the current player's category.
     * It defines positions for each skill and places them around the center of the screen.
     */
    @Override
    public void m_7856_() {
        List<Skill> skillsList = PlayerSkillsUtils.getSkills(MC.f_91074_);
        // With no skills, init returns before any widget is added, including the exit and category
        // buttons.
        if (skillsList == null || skillsList.isEmpty()) {
            return;
        }

        // Get the current category of the player
        String playerCategory = PlayerSkillsUtils.getCategory(MC.f_91074_);
        // This uses the category stored on the player, not this screen's category field. Unknown
        // names fall back to the mining block.
        int categoryStartIndex = getCategoryStartIndex(playerCategory); // Get the start index for the skills

        Map<String, SkillWidget> skillWidgets = new HashMap<>();

        int centerX = this.f_96543_ / 2 - 7;
        int centerY = this.f_96544_ / 2 - 7;

        int yOffset = 10;
        int xOffset = 24;

        // There is one offset per skill in an 11-skill category block. Entry i holds skill
        // categoryStartIndex + i, so a skill's order in the list fixes its slot. With xOffset 24
        // and yOffset 10, left-top is (-48, -13) and right-level is (120, 9).
        int[][] positions = {
                {0, 0},                                          // Center
                {-2 * xOffset, -yOffset - 3},                    // Left-top
                {-2 * xOffset, yOffset + 16},                    // Left-bottom
                {2 * xOffset, -yOffset - 3 - 15},                // Right-top
                {xOffset + 14, yOffset + 3 + 10},                // Right-bottom
                {-xOffset, -7 * yOffset},                        // Up-left-top
                {-5 * xOffset, -2 * yOffset},                    // Up-far-left
                {-3 * xOffset - 21, 4 * yOffset - 8},            // Down-left-level
                {4 * xOffset, -4 * yOffset},                    // Up-far-right
                {4 * xOffset + 24, 9},                           // Right-level
                {3 * xOffset + 11, 2 * yOffset + 13}             // Down-right-level
        };

        for (int i = 0; i < positions.length; i++) {
            int[] pos = positions[i];
            int index = categoryStartIndex + i;
            // Create a SkillWidget and add it to the screen
            SkillWidget widget = new SkillWidget(centerX + pos[0], centerY + pos[1], this, skillsList.get(index));
            m_142416_(widget);
            // With a duplicate id the later widget replaces the earlier one in the map, but both
            // stay added to the screen.
            skillWidgets.put(skillsList.get(index).getId(), widget);
        }

        // Add other UI widgets like LevelUpWidget, ExitWidget, etc.
        m_142416_(new LevelUpWidget(centerX - backgroundWidth / 2 + 32, centerY - 90, this));
        m_142416_(new ExitWidget(centerX + 150, centerY - 90, this));
        m_142416_(new HelpWidget(centerX + 125, centerY - 90, this));
        m_142416_(new SwipeWidget(centerX + 150, centerY, this));
        m_142416_(new CategoryWidget(centerX + 150, centerY - 25, this, "mining"));
        m_142416_(new CategoryWidget(centerX + 150, centerY - 55, this, "fight"));

        // Widgets are collected in a local map and published here, before addGatewayConnections.
        // connectSkills reads this field, so swapping the two lines would leave no connections.
        this.skillWidgets = skillWidgets;
        this.addGatewayConnections();
    }

    /**
     * Update the screen's components by calling their tick methods.
     * This ensures that all ticking widgets are updated each tick.
     */
    @Override
    public void m_86600_() {
        super.m_86600_();

        // Only AbstractButton children that implement ITickingWidget receive onTick.
        for (GuiEventListener listener : this.m_6702_()) {
            if (listener instanceof AbstractButton button) {
                if (button instanceof ITickingWidget widget) {
                    widget.onTick();
                }
            }
        }
    }

    /**
     * Helper method to get the starting index for the skills based on the category.
     *
     * @param category The category of the skills.
     * @return The starting index for the category's skills.
     */
    private int getCategoryStartIndex(String category) {
        // Categories map to consecutive blocks of 11 skills: 0, 11, 22 and 33. Any other name
        // gives 0, and a null name cannot go through the switch.
        switch (category) {
            case "mining":
                return 0;
            case "fight":
                return 11;
            case "magic":
                return 22;
            case "player":
                return 33;
            default:
                return 0;
        }
    }

    /**
     * Adds connections between skills based on their IDs. Clears the existing connections first.
     */
    public void addGatewayConnections() {
        // Clearing first keeps repeated init calls from stacking duplicate lines.
        skillConnections.clear();

        PlayerSkillsUtils.getSkills(MC.f_91074_).forEach(this::addGatewayConnections);
    }

    /**
     * Adds connections from a skill to the connected skills.
     *
     * @param skill The skill to add connections for.
     */
    private void addGatewayConnections(Skill skill) {
        skill.getConnectedSkills().forEach(connectedSkillId -> connectSkills(skillConnections, skill.getId(), connectedSkillId));
    }

    /**
     * Connects two skills via their IDs and adds the connection to a list.
     */
    protected void connectSkills(List<SkillConnection> connections, String skillId1, String skillId2) {
        SkillWidget button1 = skillWidgets.get(skillId1);
        SkillWidget button2 = skillWidgets.get(skillId2);

        // Ids with no widget on screen, such as skills of another category, are skipped without
        // error. A pair listed from both sides adds two lines.
        if (button1 != null && button2 != null) {
            connections.add(new SkillConnection(button1, button2));
        }
    }

    /**
     * Gets the skill widget by the skill ID.
     *
     * @param skillId The ID of the skill.
     * @return The corresponding SkillWidget.
     */
    private SkillWidget getSkillButton(String skillId) {
        return skillWidgets.get(skillId);
    }

    /**
     * Renders the screen including all widgets and connections between skills.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        PoseStack poseStack = guiGraphics.m_280168_();
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        this.m_280273_(guiGraphics); // Render the background

        renderSpace(guiGraphics); // Render the space/background

        // This grows by partialTick every frame and is never reset, so scroll speed follows frame
        // rate. It serves as the negative u offset that scrolls the space and connection textures.
        renderAnimation += partialTick;

        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/new_leveling_gui.png"), centerX - backgroundWidth / 2, centerY - backgroundHeight / 2, 0, 0, backgroundWidth, backgroundHeight, backgroundWidth, backgroundHeight);

        RenderSystem.disableBlend();

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick); // Render the GUI elements (buttons, text, etc.)

        if (player != null) {
            poseStack.m_85836_();

            int skillXp = PlayerUtils.getSkillValue(player, "skillXp");
            // 250 XP fills the 206-pixel bar. For example, 125 XP gives 50% and a width of
            // ceil(0.5 * 206) = 103. Values above 250 draw wider than 206.
            float percentage = skillXp != 0 ? (skillXp / 250f) * 100.0f : 0.0f;

            guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/skill_xp_line.png"), centerX - 103, centerY + 75 + 6, 0, 0, (int) Math.ceil((percentage / 100.0f) * 206.0f), 4, 206, 4);

            boolean xpHovered = ScreenUtils.isHovered(centerX - 103, centerY + 75 + 6, 206, 4, mouseX, mouseY);

            float color = 1f;

            if (MC.f_91074_ != null) {
                // The colour pulses between 0.55 and 1.15 at 0.15 radians per tick, which is about
                // 42 ticks per cycle.
                color = (float) (0.85 + Math.sin(MC.f_91074_.f_19797_ * 2 * 0.075) * 0.3);
            }

            RenderSystem.enableBlend();
            // GL_SRC_ALPHA and GL_ONE make an additive blend, so the highlight brightens
            // what is under it.
            RenderSystem.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
            RenderSystem.setShaderColor(color, color, color, 1f);

            if (xpHovered) {
                // The highlight is 2 pixels larger than the bar on every side: 210x8 at (-105,
                // +79) around 206x4 at (-103, +81).
                guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/skill_xp_highlight.png"), centerX - 105, centerY + 75 + 4, 0, 0, 210, 8, 210, 8);
            }

            // Blend and colour are restored so later draws are not tinted or additive.
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableBlend();
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

            poseStack.m_85849_();

            poseStack.m_85836_();

            this.skillConnections.forEach(connection -> renderGatewayConnection(guiGraphics, connection, mouseX, mouseY));

            poseStack.m_85849_();

            poseStack.m_85836_();

            for (GuiEventListener listener : this.m_6702_()) {
                if (listener instanceof AbstractButton button) {
                    if (button instanceof ICustomRenderWidget widget) {
                        widget.customRenderWidget(guiGraphics, mouseX, mouseY, partialTick);
                    }
                }
            }

            poseStack.m_85849_();

            poseStack.m_85836_();

            // Hover overlays are drawn last, over the bar, connections and custom widget
            // rendering.
            for (GuiEventListener listener : this.m_6702_()) {
                if (listener instanceof AbstractButton button) {
                    if (button.m_274382_() && button instanceof IHoverableWidget widget) {
                        widget.onHovered(guiGraphics, mouseX, mouseY);
                    }
                }
            }

            poseStack.m_85849_();
        }
    }

    /**
     * Returns the widget at the given mouse coordinates, excluding SkillWidget.
     */
    public Optional<GuiEventListener> getWidgetAt(double mouseX, double mouseY) {
        return super.m_94729_(mouseX, mouseY)
                .filter(listener -> !(listener instanceof SkillWidget));
    }

    /**
     * Renders the connection between two skills on the screen.
     */
    private void renderGatewayConnection(GuiGraphics guiGraphics, SkillConnection connection, int mouseX, int mouseY) {
        SkillWidget button1 = connection.getWidget1();
        SkillWidget button2 = connection.getWidget2();

        renderConnection(guiGraphics, button1, button2);
    }

    /**
     * Draws the line between two skills on the screen.
     */
    private void renderConnection(GuiGraphics guiGraphics, SkillWidget button1, SkillWidget button2) {
        PoseStack poseStack = guiGraphics.m_280168_();
        poseStack.m_85836_();

        // Setting up blend mode for transparency
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Calculate connection points based on button positions and scrolling
        double connectionX = button1.m_252754_() + button1.m_5711_() / 2f;
        double connectionY = button1.m_252907_() + button1.m_93694_() / 2f;

        // scrollX and scrollY shift only the line origin. In this class only their setters change
        // them.
        poseStack.m_85837_(connectionX + scrollX, connectionY + scrollY, 0);
        float rotation = it.callefen.arcaneabilities.utils.ScreenUtils.getAngleBetweenButtons(button1, button2);
        poseStack.m_252781_(Axis.f_252403_.m_252961_(rotation));

        // Distance between two buttons, scaled by zoom factor
        int length = (int) (it.callefen.arcaneabilities.utils.ScreenUtils.getDistanceBetweenButtons(button1, button2) / zoom);
        // Only the first skill's learned state picks the row. The 30x12 texture holds two 6-pixel
        // rows: v 0 for learned and v 6 for not learned.
        boolean highlighted = isSkillLearned(button1.getSkill());

        // Apply zoom scaling
        poseStack.m_85841_(zoom, zoom, 1);

        // Render the connection line texture
        guiGraphics.m_280411_(new ResourceLocation("arcane_abilities:textures/gui/widget/conection_line.png"),
                0, -3, length, 6, -renderAnimation, highlighted ? 0 : 6, length, 6, 30, 12);

        RenderSystem.disableBlend();
        poseStack.m_85849_();
    }

    /**
     * Renders the background space of the GUI, including the visual appearance of the area around the skill widgets.
     */
    private void renderSpace(GuiGraphics guiGraphics) {
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;
        PoseStack poseStack = guiGraphics.m_280168_();
        poseStack.m_85836_();

        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        poseStack.m_252880_(centerX - backgroundWidth / 2, centerY - backgroundHeight / 2, 0);
        poseStack.m_85841_(1, 1, 1);

        // The texture is 596 wide, twice the 298-pixel region drawn, and renderAnimation scrolls
        // it horizontally.
        guiGraphics.m_280411_(new ResourceLocation("arcane_abilities:textures/gui/gui_space.png"),
                9, 9, 298, 177,
                -renderAnimation, 0, 298, 177, 596, 177);

        RenderSystem.disableBlend();
        poseStack.m_85849_();
    }

    /**
     * Checks if the skill is learned by the player.
     *
     * @param skill The skill to check.
     * @return true if the skill is learned; false otherwise.
     */
    protected boolean isSkillLearned(Skill skill) {
        return PlayerSkillsUtils.isSkillPurchasedById(MC.f_91074_, skill.getId());
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Resets the screen and reinitializes its components.
     */
    public void resetScreen() {
        this.m_169413_();
        this.m_7856_();
    }

    @Override
    public int getAutoScale() {
        return 0;
    }

    public Minecraft getMC() {
        return MC;
    }

    public Map<String, SkillWidget> getSkillWidgets() {
        return skillWidgets;
    }

    public List<SkillConnection> getSkillConnections() {
        return skillConnections;
    }

    public Player getPlayer() {
        return player;
    }

    public int getBackgroundHeight() {
        return backgroundHeight;
    }

    public int getBackgroundWidth() {
        return backgroundWidth;
    }

    public float getRenderAnimation() {
        return renderAnimation;
    }

    public double getScrollSpeedX() {
        return scrollSpeedX;
    }

    public double getScrollSpeedY() {
        return scrollSpeedY;
    }

    public double getScrollX() {
        return scrollX;
    }

    public double getScrollY() {
        return scrollY;
    }

    public int getMaxScrollX() {
        return maxScrollX;
    }

    public int getMaxScrollY() {
        return maxScrollY;
    }

    public float getZoom() {
        return zoom;
    }

    public int getTicksExisted() {
        return ticksExisted;
    }

    public BlockPos getPos() {
        return pos;
    }

    public String getCategory() {
        return category;
    }

    public void setSkillWidgets(Map<String, SkillWidget> skillWidgets) {
        this.skillWidgets = skillWidgets;
    }

    public void setBackgroundHeight(int backgroundHeight) {
        this.backgroundHeight = backgroundHeight;
    }

    public void setBackgroundWidth(int backgroundWidth) {
        this.backgroundWidth = backgroundWidth;
    }

    public void setRenderAnimation(float renderAnimation) {
        this.renderAnimation = renderAnimation;
    }

    public void setScrollSpeedX(double scrollSpeedX) {
        this.scrollSpeedX = scrollSpeedX;
    }

    public void setScrollSpeedY(double scrollSpeedY) {
        this.scrollSpeedY = scrollSpeedY;
    }

    public void setScrollX(double scrollX) {
        this.scrollX = scrollX;
    }

    public void setScrollY(double scrollY) {
        this.scrollY = scrollY;
    }

    public void setMaxScrollX(int maxScrollX) {
        this.maxScrollX = maxScrollX;
    }

    public void setMaxScrollY(int maxScrollY) {
        this.maxScrollY = maxScrollY;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setTicksExisted(int ticksExisted) {
        this.ticksExisted = ticksExisted;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
