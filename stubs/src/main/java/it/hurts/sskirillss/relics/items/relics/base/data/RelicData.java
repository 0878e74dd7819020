// Stand-in for the relics library: it.hurts.sskirillss.relics.items.relics.base.data.RelicData, written from this mod's calls.
package it.hurts.sskirillss.relics.items.relics.base.data;

import it.hurts.sskirillss.relics.items.relics.base.data.leveling.AbilitiesData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.LevelingData;
import it.hurts.sskirillss.relics.items.relics.base.data.loot.LootData;
import it.hurts.sskirillss.relics.items.relics.base.data.style.StyleData;
import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class RelicData {
    private AbilitiesData abilities;
    private LevelingData leveling;
    private StyleData style;
    private LootData loot;
}
