/*
 * Pairs two SkillWidget instances as one link. Lombok's @Data generates accessors, equals,
 * hashCode and toString.
 */
package it.callefen.arcaneabilities.client.screen.widget;

import lombok.Data;

@Data
public class SkillConnection {
    private SkillWidget widget1;
    private SkillWidget widget2;

    public SkillConnection(SkillWidget widget1, SkillWidget widget2) {
        this.widget1 = widget1;
        this.widget2 = widget2;
    }
}
