// Stand-in for the relics library: it.hurts.sskirillss.relics.items.relics.base.data.loot.misc.LootCollection, written from this mod's calls.
package it.hurts.sskirillss.relics.items.relics.base.data.loot.misc;

import java.util.Map;

import lombok.Builder;
import lombok.Singular;

/** Loot table id patterns (regular expressions) with the chance of a relic in each. */
@Builder
public class LootCollection {
    @Singular
    private Map<String, Float> entries;
}
