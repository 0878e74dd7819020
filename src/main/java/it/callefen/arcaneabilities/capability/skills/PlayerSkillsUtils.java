/*
 * Static helpers that read and change the skill data a player carries through CapabilityUtils:
 * swipe, category, skill points and a list of Skill entries looked up by id. Every write changes
 * the capability, or a Skill taken from getSkills, and then calls sync, which serializes the whole
 * capability to NBT and sends it in one CapabilitySyncPacket. When the capability is absent, reads
 * fall back to 0, false, an empty list or an empty Optional, except the swipe and category
 * getters. The purchase checks compare the player's points with costs and limits from
 * SkillManager.
 */
package it.callefen.arcaneabilities.capability.skills;

import it.callefen.arcaneabilities.data.SkillManager;
import it.callefen.arcaneabilities.network.NetworkHandler;
import it.callefen.arcaneabilities.network.messages.CapabilitySyncPacket;
import it.callefen.arcaneabilities.skills.Skill;
import it.callefen.arcaneabilities.utils.CapabilityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class PlayerSkillsUtils {
    /**
     * Calls get() without checking presence, so a player without the skills capability makes this
     * throw NoSuchElementException; call it only where the capability is known to exist.
     */
    public static String getSwipe(Player player) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        return capability.get().getSwipe();
    }

    public static void setSwipe(Player player, String swipe) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        // A missing capability makes this a silent no-op, and no packet is sent.
        if (capability.isEmpty()) return;
        capability.get().setSwipe(swipe);
        sync(player);
    }

    /**
     * Like getSwipe, this throws NoSuchElementException if the capability is missing.
     */
    public static String getCategory(Player player) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        return capability.get().getCategory();
    }

    public static void setCategory(Player player, String category) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        if (capability.isEmpty()) return;
        capability.get().setCategory(category);
        sync(player);
    }

    public static int getSkillPoints(Player player) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        return capability.map(PlayerSkills::getSkillPoints).orElse(0);
    }

    /**
     * No bound is applied here; any num, negative included, is stored and synced.
     */
    public static void setSkillPoints(Player player, int num) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        if (capability.isPresent()) {
            capability.get().setSkillPoints(num);
            sync(player);
        }
    }

    public static List<Skill> getSkills(Player player) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        // A fresh empty list on a missing capability means the id-based setters below find nothing
        // and skip sync.
        return capability.isEmpty() ? new ArrayList<>() : capability.get().getSkills();
    }

    public static void setSkills(Player player, List<Skill> data) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        if (capability.isPresent()) {
            capability.get().setSkills(data);
            sync(player);
        }
    }

    //Level Utils
    public static void setSkillLevelById(Player player, String skillId, int level) {
        // Only the first skill with a matching id is changed; an unknown id leaves everything
        // untouched and sends no packet.
        List<Skill> skills = getSkills(player);
        Optional<Skill> skillOptional = skills.stream().filter(skill -> skill.getId().equals(skillId)).findFirst();
        skillOptional.ifPresent(skill -> {
            skill.setLevel(level);
            sync(player);
        });
    }

    public static void addSkillLevelById(Player player, String skillId, int levels) {
        List<Skill> skills = getSkills(player);
        Optional<Skill> skillOptional = skills.stream().filter(skill -> skill.getId().equals(skillId)).findFirst();
        skillOptional.ifPresent(skill -> {
            // Adds without checking the max level from SkillManager, e.g. level 3 plus 2 stores 5,
            // and a negative levels value lowers the level.
            skill.setLevel(skill.getLevel() + levels);
            sync(player);
        });
    }

    public static int getSkillLevelById(Player player, String skillId) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        List<Skill> skillList = getSkills(player);
        // Gives 0 both when the capability is missing and when no skill has this id, so callers
        // cannot tell those cases from a real level 0.
        return capability
                .map(skills -> skillList.stream()
                        .filter(skill -> skill.getId().equals(skillId))
                        .findFirst()
                        .map(Skill::getLevel)
                        .orElse(0))
                .orElse(0);
    }

    public static void setSkillPurchasedById(Player player, String skillId, boolean purchased) {
        List<Skill> skills = getSkills(player);
        Optional<Skill> skillOptional = skills.stream().filter(skill -> skill.getId().equals(skillId)).findFirst();
        skillOptional.ifPresent(skill -> {
            skill.setPurchased(purchased);
            sync(player);
        });
    }

    public static void setSkillActiveById(Player player, String skillId, boolean active) {
        List<Skill> skills = getSkills(player);
        Optional<Skill> skillOptional = skills.stream().filter(skill -> skill.getId().equals(skillId)).findFirst();
        skillOptional.ifPresent(skill -> {
            skill.setActive(active);
            sync(player);
        });
    }

    //Getters by id
    public static boolean isConnectedSkillUnlocked(Player player, String skillId) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        if (capability.isPresent()) {
            List<Skill> skills = capability.get().getSkills();
            // Looks for the first skill whose connected list names skillId, i.e. a skill that
            // leads to it; e.g. if A lists B, then B counts as unlocked once A is purchased. If
            // several skills list skillId, only the first in list order decides.
            Optional<Skill> connectedSkill = skills.stream()
                    .filter(skill -> skill.getConnectedSkills().contains(skillId))
                    .findFirst();
            // A skill that no other skill connects to is open.
            return connectedSkill.map(Skill::isPurchased).orElse(true);
        }
        // Without the capability nothing counts as unlocked.
        return false;
    }

    public static boolean isSkillPurchasedById(Player player, String skillId) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        List<Skill> skillList = getSkills(player);
        // False for a missing capability or an unknown id.
        return capability
                .map(skills -> skillList.stream()
                        .filter(skill -> skill.getId().equals(skillId))
                        .findFirst()
                        .map(Skill::isPurchased)
                        .orElse(false))
                .orElse(false);
    }

    public static boolean isSkillActiveById(Player player, String skillId) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        List<Skill> skillList = getSkills(player);
        return capability
                .map(skills -> skillList.stream()
                        .filter(skill -> skill.getId().equals(skillId))
                        .findFirst()
                        .map(Skill::isActive)
                        .orElse(false))
                .orElse(false);
    }

    public static Optional<Skill> getSkillById(Player player, String skillId) {
        Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
        List<Skill> skillList = getSkills(player);
        // Empty when the capability is missing or no skill has this id; otherwise the first match
        // in list order.
        return capability
                .map(skills -> skillList.stream()
                        .filter(skill -> skill.getId().equals(skillId))
                        .findFirst())
                .orElse(Optional.empty());
    }

    public static boolean mayPlayerPurchase(Player player, String skillId) {
        // Compares points only, e.g. 5 points against a cost of 5 gives true; it does not check
        // whether the skill is already purchased or unlocked.
        return PlayerSkillsUtils.getSkillPoints(player) >= SkillManager.getCostById(skillId);
    }

    public static boolean mayPlayerUpgrade(Player player, String skillId) {
        // Points and level must both allow it: at level 3 with a max level of 3 this is false
        // whatever the points.
        return PlayerSkillsUtils.getSkillPoints(player) >= SkillManager.getUpCostById(skillId) && PlayerSkillsUtils.getSkillLevelById(player, skillId) < SkillManager.getMaxLevelById(skillId);
    }

    /**
     * Sends the whole capability rather than the changed field, so each setter call costs one full
     * snapshot.
     */
    public static void sync(Player player) {
        var capability = CapabilityUtils.getSkillsCapability(player).resolve();

        if (capability.isPresent()) {
            // On the server the snapshot goes to that player's client; on the client only the
            // local player sends to the server. Any other Player, such as another player seen on
            // the client, sends nothing.
            if (player instanceof ServerPlayer serverPlayer) {
                NetworkHandler.sendToClient(new CapabilitySyncPacket(capability.get().serializeNBT()), serverPlayer);
            } else if (player instanceof LocalPlayer) {
                NetworkHandler.sendToServer(new CapabilitySyncPacket(capability.get().serializeNBT()));
            }
        }
    }
}
