/*
 * Maps skill ids to SkillEntry definitions; @Singular lets the builder add entries one at a time.
 */
package it.callefen.arcaneabilities.skills;

import java.util.Map;

import lombok.Builder;
import lombok.Data;
import lombok.Singular;

@Data
@Builder
public class SkillsDataSkill {
    @Singular
    public Map<String, SkillEntry> skills;
}
