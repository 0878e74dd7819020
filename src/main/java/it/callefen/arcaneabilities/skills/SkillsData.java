/*
 * Wraps a single SkillsDataSkill and is built through the Lombok builder.
 */
package it.callefen.arcaneabilities.skills;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@Builder
@ToString
public class SkillsData {
    public SkillsDataSkill skillData;
}
