// Stand-in for the relics library: it.hurts.sskirillss.relics.client.screen.description.RelicDescriptionScreen, written from this mod's calls.
package it.hurts.sskirillss.relics.client.screen.description;

import it.hurts.sskirillss.relics.client.screen.description.misc.DescriptionUtils;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The relic's page: shows the stack in a slot of the player, gathered again each tick. */
public class RelicDescriptionScreen extends net.minecraft.client.gui.screens.Screen {
    private final Player player;
    private final int slot;
    public ItemStack stack;

    public RelicDescriptionScreen(Player player, int slot) {
        super(Component.m_237119_());
        this.player = player;
        this.slot = slot;
        this.stack = DescriptionUtils.gatherRelicStack(player, slot);
    }

    public void m_86600_() { stack = DescriptionUtils.gatherRelicStack(player, slot); }
}
