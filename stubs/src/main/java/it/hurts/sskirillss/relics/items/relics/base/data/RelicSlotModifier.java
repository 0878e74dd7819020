// Stand-in for the relics library: it.hurts.sskirillss.relics.items.relics.base.data.RelicSlotModifier, written from this mod's calls.
package it.hurts.sskirillss.relics.items.relics.base.data;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Singular;
import org.apache.commons.lang3.tuple.Pair;

/** Extra curio slots a relic gives while worn: (slot identifier, count) pairs. */
@Getter
@Builder
public class RelicSlotModifier {
    @Singular("entry")
    private List<Pair<String, Integer>> modifiers;
}
