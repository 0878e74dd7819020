/*
 * Holds one catalog skill definition built through Lombok's generated builder and turns it into a
 * new Skill at level 0, not purchased and inactive, linked to each connected definition the
 * catalog can find.
 */
package it.callefen.arcaneabilities.data;

import it.callefen.arcaneabilities.skills.Skill;
import lombok.Builder;
import lombok.Data;

import java.util.List;

@Builder
@Data
public class SkillsBuilder {

    private final String id;
    private final int maxLevel;
    private final int cost;
    private final int upcost;
    private final int reqLvl;
    private final String category;
    private List<String> connections;

    public Skill toSkill() {
        Skill skill = new Skill();
        skill.setId(this.id);
        skill.setLevel(0);
        skill.setPurchased(false);
        skill.setActive(false);
        skill.setCategory(this.category);

        // Leaf entries never set connections, so the list is null for them.
        if (this.connections != null) {
            for (String connectedId : this.connections) {
                SkillManager.getSkillById(connectedId).ifPresent(skill::connect);
            }
        }

        return skill;
    }
}
