// Stand-in for the relics library: it.hurts.sskirillss.relics.client.screen.description.AbilityDescriptionScreen, written from this mod's calls.
package it.hurts.sskirillss.relics.client.screen.description;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** The page of one ability of the relic stack. */
public class AbilityDescriptionScreen extends net.minecraft.client.gui.screens.Screen {
    public ItemStack stack;
    public String ability;
    public int backgroundWidth = 256, backgroundHeight = 172;

    public AbilityDescriptionScreen(ItemStack stack, String ability) {
        super(Component.m_237119_());
        this.stack = stack;
        this.ability = ability;
    }
}
