/*
 * Client-side tooltip hook that appends one gray hint line to relic items. A plain relic gets the
 * combine hint and a CombinedRelicItem gets the uncombine hint. Stacks whose item is not an
 * IRelicItem are left unchanged.
 */
package it.callefen.arcaneabilities;

import it.hurts.sskirillss.relics.items.relics.base.IRelicItem;
import it.callefen.arcaneabilities.items.relics.CombinedRelicItem;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ArcaneAbilities.MODID, value = Dist.CLIENT)
public class ArcaneAbilitiesClient {

    @SubscribeEvent
    public static void onTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        List<Component> tooltip = event.getToolTip();

        // A relic that is not combined gets the combine key. The else-if matches only items that
        // are both IRelicItem and CombinedRelicItem, so a CombinedRelicItem that is not an
        // IRelicItem gets no line.
        if (stack.m_41720_() instanceof IRelicItem && !(stack.m_41720_() instanceof CombinedRelicItem)) {
            tooltip.add(Component.m_237115_("tooltip.arcane_abilities.relic.combine_instruction").m_130940_(ChatFormatting.GRAY));
        } else if (stack.m_41720_() instanceof IRelicItem && stack.m_41720_() instanceof CombinedRelicItem) {
            tooltip.add(Component.m_237115_("tooltip.arcane_abilities.relic.uncombine_instruction").m_130940_(ChatFormatting.GRAY));
        }
    }
}
