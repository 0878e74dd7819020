/*
 * Defines a skill's limits. Fields not set on the builder keep the defaults below, so
 * SkillEntry.builder().id("x").build() has maxLevel 10, requiredLevel 0 and requiredPoints 1.
 */
package it.callefen.arcaneabilities.skills;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class SkillEntry {

    @Builder.Default
    private String id = "example_skill";
    @Builder.Default
    private int maxLevel = 10;
    @Builder.Default
    private int requiredLevel = 0;
    @Builder.Default
    private int requiredPoints = 1;

    @Override
    public String toString() {
        return "Skill{" +
                "id='" + id + '\'' +
                ", maxLevel=" + maxLevel +
                ", requiredPoints=" + requiredPoints +
                '}';
    }
}
