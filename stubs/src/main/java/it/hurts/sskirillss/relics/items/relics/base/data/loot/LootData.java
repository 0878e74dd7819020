// Stand-in for the relics library: it.hurts.sskirillss.relics.items.relics.base.data.loot.LootData, written from this mod's calls.
package it.hurts.sskirillss.relics.items.relics.base.data.loot;

import java.util.List;

import it.hurts.sskirillss.relics.items.relics.base.data.loot.misc.LootCollection;
import lombok.Builder;
import lombok.Singular;

/** The loot collections a relic may be found in. */
@Builder
public class LootData {
    @Singular
    private List<LootCollection> entries;
}
