/*
 * Toggles a boost tied to the FSkill3 flag of the player's skills capability. Enabling saves the
 * current value of the f_22281_ attribute as playerDamage and sets the attribute to 1.5 times that
 * value. Disabling writes the saved value back, and either way the capability is then synced.
 */
package it.callefen.arcaneabilities.utils;

import it.callefen.arcaneabilities.capability.skills.PlayerSkills;
import it.callefen.arcaneabilities.capability.skills.PlayerSkillsUtils;

import java.util.Optional;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

public class ToggleUtils {
    public static void toggle(Player player) {
        Optional<PlayerSkills> capabilityOpt = CapabilityUtils.getSkillsCapability(player).resolve();
        // Without the capability nothing changes and nothing is synced.
        if (capabilityOpt.isEmpty()) return;
        PlayerSkills capability = capabilityOpt.get();
        double currentDamage = player.m_21051_(Attributes.f_22281_).m_22115_();
        if (!capability.isFSkill3Enabled()) {
            capability.setPlayerDamage(currentDamage);
            capability.setFSkill3Enabled(true);
            // For example, 4.0 becomes 6.0, and toggling off restores 4.0.
            player.m_21051_(Attributes.f_22281_).m_22100_(currentDamage * 1.5);
        } else {
            // Restores the saved value rather than dividing by 1.5, so any change made while
            // enabled is overwritten.
            player.m_21051_(Attributes.f_22281_).m_22100_(capability.getPlayerDamage());
            capability.setFSkill3Enabled(false);
        }
        PlayerSkillsUtils.sync(player);
    }
}
