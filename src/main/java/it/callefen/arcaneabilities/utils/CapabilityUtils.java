/*
 * Returns the skills capability registered as CapabilityRegistry.DATA on a player, as a
 * LazyOptional that is empty when the player does not carry it.
 */
package it.callefen.arcaneabilities.utils;

import it.callefen.arcaneabilities.capability.skills.PlayerSkills;
import it.callefen.arcaneabilities.init.CapabilityRegistry;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.LazyOptional;

public class CapabilityUtils {

    public static LazyOptional<PlayerSkills> getSkillsCapability(Player player) {
        return player.getCapability(CapabilityRegistry.DATA);
    }
}
