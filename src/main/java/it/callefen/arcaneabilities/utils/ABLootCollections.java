/*
 * Two loot collections for the relics library, each pairing 0.075 with the same chest-path
 * patterns the rune loot modifier uses: one for "rare" paths and one for "legendary" paths.
 */
package it.callefen.arcaneabilities.utils;

import it.hurts.sskirillss.relics.items.relics.base.data.loot.misc.LootCollection;

public class ABLootCollections {
    public static final LootCollection RARE = LootCollection.builder()
            .entry("[\\w]+:chests\\/[\\w_\\/]*rare[\\w_\\/]*", 0.075F)
            .build();

    public static final LootCollection LEGENDARY = LootCollection.builder()
            .entry("[\\w]+:chests\\/[\\w_\\/]*legendary[\\w_\\/]*", 0.075F)
            .build();
}
