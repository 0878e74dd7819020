// Stand-in for the relics library: it.hurts.sskirillss.relics.client.screen.description.misc.DescriptionUtils, written from this mod's calls.
package it.hurts.sskirillss.relics.client.screen.description.misc;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class DescriptionUtils {
    /** The stack in the player's inventory slot (empty past the end). */
    public static ItemStack gatherRelicStack(Player player, int slot) {
        var items = player.m_150109_().f_35974_;
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_;
    }
}
