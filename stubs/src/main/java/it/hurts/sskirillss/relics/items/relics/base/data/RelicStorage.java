// Stand-in for the relics library: it.hurts.sskirillss.relics.items.relics.base.data.RelicStorage, written from this mod's calls.
package it.hurts.sskirillss.relics.items.relics.base.data;

import java.util.HashMap;
import java.util.Map;

import it.hurts.sskirillss.relics.items.relics.base.IRelicItem;

/** Each relic item's data, put when the relic is made. */
public class RelicStorage {
    public static final Map<IRelicItem, RelicData> RELICS = new HashMap<>();
}
