/*
 * Reads and writes the player's skill capability fields through a string name, for callers that
 * choose the field at runtime. The getter returns 0 when the capability is absent or the name is
 * unknown. The setter does nothing when the capability is absent and otherwise syncs after every
 * call.
 */
package it.callefen.arcaneabilities.capability;

import it.callefen.arcaneabilities.capability.skills.PlayerSkills;
import it.callefen.arcaneabilities.capability.skills.PlayerSkillsUtils;
import it.callefen.arcaneabilities.utils.CapabilityUtils;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;

public class PlayerUtils {
    /**
     * Maps a name to the matching accessor, e.g. "fightLvl" returns getFightLvl(). Fields with no
     * case, such as skillPoints, also fall to default and read as 0, the same as when the player
     * has no capability.
     */
    public static int getSkillValue(Player player, String skillName) {
        Optional<PlayerSkills> playerSkillsOptional = CapabilityUtils.getSkillsCapability(player).resolve();
        return playerSkillsOptional.map(playerSkills -> switch (skillName) {
            case "skillXp" -> playerSkills.getSkillXp();
            case "miningXp" -> playerSkills.getMiningXp();
            case "miningLvl" -> playerSkills.getMiningLvl();
            case "fightXp" -> playerSkills.getFightXp();
            case "fightLvl" -> playerSkills.getFightLvl();
            case "magicXp" -> playerSkills.getMagicXp();
            case "magicLvl" -> playerSkills.getMagicLvl();
            case "playerXp" -> playerSkills.getPlayerXp();
            case "playerLvl" -> playerSkills.getPlayerLvl();
            default -> 0;
        }).orElse(0);
    }

    /**
     * An unmatched name changes no field, but sync still runs because it sits outside the switch.
     */
    public static void setSkillValue(Player player, String skillName, int num) {
        Optional<PlayerSkills> playerSkillsOptional = CapabilityUtils.getSkillsCapability(player).resolve();
        if (playerSkillsOptional.isPresent()) {
            switch (skillName) {
                case "skillXp" -> playerSkillsOptional.get().setSkillXp(num);
                case "miningXp" -> playerSkillsOptional.get().setMiningXp(num);
                case "miningLvl" -> playerSkillsOptional.get().setMiningLvl(num);
                case "fightXp" -> playerSkillsOptional.get().setFightXp(num);
                case "fightLvl" -> playerSkillsOptional.get().setFightLvl(num);
                case "magicXp" -> playerSkillsOptional.get().setMagicXp(num);
                case "magicLvl" -> playerSkillsOptional.get().setMagicLvl(num);
                case "playerXp" -> playerSkillsOptional.get().setPlayerXp(num);
                case "playerLvl" -> playerSkillsOptional.get().setPlayerLvl(num);
            }
            PlayerSkillsUtils.sync(player);
        }
    }
}
