// Stand-in for the relics library: it.hurts.sskirillss.relics.client.screen.description.widgets.relic.AbilityCardWidget, written from this mod's calls.
package it.hurts.sskirillss.relics.client.screen.description.widgets.relic;

import it.hurts.sskirillss.relics.client.screen.description.AbilityDescriptionScreen;
import it.hurts.sskirillss.relics.client.screen.description.RelicDescriptionScreen;
import it.hurts.sskirillss.relics.client.screen.description.widgets.base.AbstractDescriptionWidget;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/** The card of one ability on the relic page; pressing it opens the ability's page. */
public class AbilityCardWidget extends AbstractDescriptionWidget {
    // Not final: mixins shadow them.
    private RelicDescriptionScreen screen;
    private String ability;

    public AbilityCardWidget(int x, int y, RelicDescriptionScreen screen, String ability) {
        super(x, y, 22, 31);
        this.screen = screen;
        this.ability = ability;
    }

    public void m_5691_() { MC.m_91152_(new AbilityDescriptionScreen(screen.stack, ability)); }

    protected void m_87963_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280163_(new ResourceLocation("relics", "textures/gui/description/cards/" + ability + ".png"), m_252754_(), m_252907_(), 0, 0, f_93618_, f_93619_, f_93618_, f_93619_);
    }
}
