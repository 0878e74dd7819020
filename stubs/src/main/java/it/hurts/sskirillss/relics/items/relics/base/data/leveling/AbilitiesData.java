// Stand-in for the relics library: it.hurts.sskirillss.relics.items.relics.base.data.leveling.AbilitiesData, written from this mod's calls.
package it.hurts.sskirillss.relics.items.relics.base.data.leveling;

import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.Singular;

/** A relic's abilities by id, in the order they were added. */
@Getter
@Builder
public class AbilitiesData {
    @Singular("abilityEntry")
    private Map<String, AbilityData> abilities;

    public static class AbilitiesDataBuilder {
        public AbilitiesDataBuilder ability(AbilityData ability) {
            return abilityEntry(ability.getId(), ability);
        }
    }
}
