/*
 * Per-player skill data held as a Forge capability. RelicsCapabilityProvider owns a single
 * PlayerCapability, returns it only for CapabilityRegistry.DATA, and delegates saving and loading
 * to it. The provider seeds the full default skill list on construction, so a new player already
 * has every skill before any load. Saving writes the counters and each skill's state. Loading
 * rebuilds skills from SkillManager's current default builders, restores the saved level,
 * purchase, active state and connections, then adds any missing defaults and drops ids that are no
 * longer defaults.
 */
package it.callefen.arcaneabilities.capability.skills;

import it.callefen.arcaneabilities.data.SkillManager;
import it.callefen.arcaneabilities.data.SkillsBuilder;
import it.callefen.arcaneabilities.init.CapabilityRegistry;
import it.callefen.arcaneabilities.skills.Skill;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lombok.Data;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;

public interface PlayerSkills extends INBTSerializable<CompoundTag> {

    List<Skill> getSkills();
    void setSkills(List<Skill> skills);

    int getSkillPoints();
    void setSkillPoints(int skillPoints);
    int getMiningXp();
    void setMiningXp(int miningXp);
    int getFightXp();
    void setFightXp(int fightXp);
    int getMagicXp();
    void setMagicXp(int magicXp);
    int getPlayerXp();
    void setPlayerXp(int playerXp);
    int getSkillXp();
    void setSkillXp(int skillXp);
    int getMiningLvl();
    void setMiningLvl(int miningLvl);
    int getFightLvl();
    void setFightLvl(int fightLvl);
    int getMagicLvl();
    void setMagicLvl(int magicLvl);
    int getPlayerLvl();
    void setPlayerLvl(int playerLvl);
    String getCategory();
    void setCategory(String category);
    String getSwipe();
    void setSwipe(String swipe);
    boolean isFSkill3Enabled();
    void setFSkill3Enabled(boolean fSkill3Enabled);
    double getPlayerDamage();
    void setPlayerDamage(double playerDamage);
    void resetSkills();

    /**
     * Every capability lookup on this provider shares the same backend instance, so a change made
     * through one lookup is visible through the others.
     */
    class RelicsCapabilityProvider implements ICapabilityProvider, INBTSerializable<CompoundTag> {

        private final PlayerSkills backend = new PlayerCapability();

        /**
         * A new player starts with every default skill.
         */
        public RelicsCapabilityProvider() {
            backend.resetSkills();
        }

        @Override
        public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, Direction side) {
            // orEmpty returns the supplied LazyOptional only when cap is DATA; any other
            // capability gets an empty one. A new LazyOptional wraps the same backend on each
            // call.
            return CapabilityRegistry.DATA.orEmpty(cap, LazyOptional.of(() -> backend));
        }

        @Override
        public CompoundTag serializeNBT() {
            return backend.serializeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            backend.deserializeNBT(nbt);
        }
    }
    @Data
    class PlayerCapability implements PlayerSkills {

        private String category = "mining";
        /**
         * swipe and attributes are never written by serializeNBT, so a freshly created capability
         * starts with these defaults after loading.
         */
        private String swipe = "buy";
        private List<Skill> skills = new ArrayList<>();
        private List<Object> attributes = new ArrayList<>();
        private int skillPoints = 0;
        private int skillXp = 0;
        private int miningXp = 0;
        private int miningLvl = 0;
        private int fightXp = 0;
        private int fightLvl = 0;
        private int magicXp = 0;
        private int magicLvl = 0;
        private int playerXp = 0;
        private int playerLvl = 0;
        private boolean fSkill3Enabled = false;
        private double playerDamage = 0;


        /**
         * Writes the nine xp and level ints, skillPoints, category, playerDamage and the flag
         * under their field names, and adds the skill list under "skills". deserializeNBT reads
         * the same keys.
         */
        @Override
        public CompoundTag serializeNBT() {
            CompoundTag tag = new CompoundTag();
            tag.m_128405_("skillXp", skillXp);
            tag.m_128405_("miningXp", miningXp);
            tag.m_128405_("miningLvl", miningLvl);
            tag.m_128405_("fightXp", fightXp);
            tag.m_128405_("fightLvl", fightLvl);
            tag.m_128405_("magicXp", magicXp);
            tag.m_128405_("magicLvl", magicLvl);
            tag.m_128405_("playerXp", playerXp);
            tag.m_128405_("playerLvl", playerLvl);
            tag.m_128405_("skillPoints", skillPoints);
            tag.m_128359_("category", category);
            tag.m_128347_("playerDamage", playerDamage);
            tag.m_128379_("fSkill3Enabled", fSkill3Enabled);

            tag.m_128365_("skills", serializeSkillsList());
            return tag;
        }

        /**
         * Null entries are skipped. Each skill is saved as its id, level, purchased and active
         * flags, and the ids of its connected skills, not the skill objects.
         */
        private ListTag serializeSkillsList() {
            ListTag skillsTag = new ListTag();

            for (Skill skill : skills) {
                if (skill != null) {
                    CompoundTag skillTag = new CompoundTag();
                    skillTag.m_128359_("id", skill.getId());
                    skillTag.m_128405_("level", skill.getLevel());
                    skillTag.m_128379_("purchased", skill.isPurchased());
                    skillTag.m_128379_("active", skill.isActive());
                    List<String> connections = skill.getConnectedSkills();
                    ListTag connectionsTag = new ListTag();
                    for (String connectedSkillId : connections) {
                        connectionsTag.add(StringTag.m_129297_(connectedSkillId));
                    }

                    skillTag.m_128365_("connections", connectionsTag);

                    skillsTag.add(skillTag);
                }
            }
            return skillsTag;
        }

        /**
         * CompoundTag getters return 0, "" or false for missing keys, so an empty tag resets every
         * counter rather than failing.
         */
        @Override
        public void deserializeNBT(CompoundTag nbt) {
            this.skillXp = nbt.m_128451_("skillXp");
            this.miningXp = nbt.m_128451_("miningXp");
            this.miningLvl = nbt.m_128451_("miningLvl");
            this.fightXp = nbt.m_128451_("fightXp");
            this.fightLvl = nbt.m_128451_("fightLvl");
            this.magicXp = nbt.m_128451_("magicXp");
            this.magicLvl = nbt.m_128451_("magicLvl");
            this.playerXp = nbt.m_128451_("playerXp");
            this.playerLvl = nbt.m_128451_("playerLvl");
            this.skillPoints = nbt.m_128451_("skillPoints");
            this.category = nbt.m_128461_("category");
            this.playerDamage = nbt.m_128459_("playerDamage");
            this.fSkill3Enabled = nbt.m_128471_("fSkill3Enabled");

            // 9 = list tag, 10 = compound tag, 8 = string tag
            if (nbt.m_128425_("skills", 9)) {
                // Asking for element type 10 returns an empty list if the stored elements are
                // another type, so every element iterated here is a compound and the cast below
                // holds.
                ListTag skillsTag = nbt.m_128437_("skills", 10);
                List<Skill> newSkills = new ArrayList<>();
                for (Tag tag : skillsTag) {
                    CompoundTag skillTag = (CompoundTag) tag;
                    String skillId = skillTag.m_128461_("id");
                    int skillLevel = skillTag.m_128451_("level");
                    boolean purchased = skillTag.m_128471_("purchased");
                    boolean active = skillTag.m_128471_("active");

                    ListTag connectionsTag = skillTag.m_128437_("connections", 8);

                    // A saved skill is restored only if its id matches a current default builder,
                    // using the first match. Unknown ids are dropped here.
                    Optional<SkillsBuilder> optionalSkillsBuilder = SkillManager.getDefaultSkills().stream()
                            .filter(sb -> sb.getId().equals(skillId))
                            .findFirst();

                    optionalSkillsBuilder.ifPresent(builder -> {
                        // toSkill builds a fresh skill, and the saved level and flags then
                        // overwrite its starting state.
                        Skill skill = builder.toSkill();
                        skill.setLevel(skillLevel);
                        skill.setPurchased(purchased);
                        skill.setActive(active);
                        // Connections are re-linked by id, replacing the default ones toSkill
                        // made. Ids that no longer resolve to a skill are ignored.
                        skill.getConnectedSkills().clear();
                        for (Tag connectionTag : connectionsTag) {
                            String connectedSkillId = connectionTag.m_7916_();
                            Optional<SkillsBuilder> connectedSkill = SkillManager.getSkillById(connectedSkillId);
                            connectedSkill.ifPresent(skill::connect);
                        }

                        newSkills.add(skill);
                    });
                }
                // Clearing and refilling keeps the same list object instead of assigning a new
                // one.
                skills.clear();
                skills.addAll(newSkills);
            }
            // This adds every default id that is still missing, in a fresh state. For example,
            // with defaults {a,b,c} and a save holding {a,x}: x was already dropped above, a keeps
            // its saved state, and b and c are appended fresh.
            List<SkillsBuilder> defaultSkills = SkillManager.getDefaultSkills();
            for (SkillsBuilder skillsBuilder : defaultSkills) {
                String skillId = skillsBuilder.getId();
                if (skills.stream().noneMatch(existing -> existing.getId().equals(skillId))) {
                    skills.add(skillsBuilder.toSkill());
                }
            }
            // This removes any skill whose id is no longer a default. It matters when no "skills"
            // key was present and the list kept earlier entries.
            skills.removeIf(existing -> defaultSkills.stream().noneMatch(sb -> sb.getId().equals(existing.getId())));
        }

        @Override
        public void resetSkills() {
            skills.clear();
            List<SkillsBuilder> defaultSkills = SkillManager.getDefaultSkills();
            for (SkillsBuilder skillsBuilder : defaultSkills) {
                skills.add(skillsBuilder.toSkill());
            }
        }
    }
}
