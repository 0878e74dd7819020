// Stand-in for the relics library: it.hurts.sskirillss.relics.system.casts.abilities.AbilityCasts (the library's casting path), written from this mod's calls.
package it.hurts.sskirillss.relics.system.casts.abilities;

import it.hurts.sskirillss.relics.items.relics.base.IRelicItem;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.CastData;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastStage;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AbilityCasts {
    /**
     * Host-only: casts the stack's ability as the library does. An instantaneous one is cast at
     * END when the player may use it; a toggleable one is switched on (START, when the player may
     * use it) or off (END). Returns whether anything was cast.
     */
    public static boolean cast(Player player, ItemStack stack, String ability) {
        if (!(stack.m_41720_() instanceof IRelicItem relic) || relic.getAbilityData(ability) == null)
            return false;

        CastData data = relic.getAbilityData(ability).getCastData();
        boolean on = data != null && data.getType() == CastType.TOGGLEABLE && relic.isAbilityTicking(stack, ability);

        if (data == null || !on && !relic.canPlayerUseActiveAbility(player, stack, ability))
            return false;

        if (data.getType() == CastType.TOGGLEABLE)
            relic.setAbilityTicking(stack, ability, !on);

        relic.castActiveAbility(stack, player, ability, data.getType(), on || data.getType() == CastType.INSTANTANEOUS ? CastStage.END : CastStage.START);
        return true;
    }
}
