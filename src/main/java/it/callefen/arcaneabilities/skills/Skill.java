/*
 * Holds one player's state for a single skill: id, level, purchased and active flags, category,
 * and the ids of connected skills. Lombok @Data supplies the accessors, equals and hashCode.
 * connectedSkills is final, so it gets a getter but no setter and only grows through connect.
 */
package it.callefen.arcaneabilities.skills;

import it.callefen.arcaneabilities.data.SkillsBuilder;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class Skill {

    private String id;
    private int level;
    private boolean purchased;
    private boolean active;
    private String category;
    private final List<String> connectedSkills = new ArrayList<>();

    @Override
    public String toString() {
        return "Skill{" +
                "id='" + this.id +
                ", category=" + this.category +
                ", level=" + this.level +
                ", purchased=" + this.purchased +
                ", active=" + this.active +
                ", connect=" + this.connectedSkills +
                '}';
    }

    /**
     * Only the other skill's id is stored, appended to the list, so connecting the same skill
     * twice records it twice.
     */
    public void connect(Skill otherSkill) {
        this.connectedSkills.add(otherSkill.getId());
    }

    public void connect(SkillsBuilder otherSkill) {
        this.connectedSkills.add(otherSkill.getId());
    }

    public Skill(String id, int level, boolean purchased, boolean active, String category) {
        this.id = id;
        this.level = level;
        this.purchased = purchased;
        this.active = active;
        this.category = category;
    }

    /**
     * Leaves id and category null, level 0, both flags false and the connected list empty.
     */
    public Skill() {

    }
}
