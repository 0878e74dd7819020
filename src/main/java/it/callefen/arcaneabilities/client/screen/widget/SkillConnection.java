package it.callefen.arcaneabilities.client.screen.widget;

import lombok.Data;

@Data
public class SkillConnection {
    private SkillWidget skillId1;
    private SkillWidget skillId2;

    public SkillConnection(SkillWidget skillId1, SkillWidget skillId2) {
        this.skillId1 = skillId1;
        this.skillId2 = skillId2;
    }
}
