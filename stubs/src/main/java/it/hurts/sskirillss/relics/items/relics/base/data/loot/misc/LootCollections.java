// Stand-in for the relics library: it.hurts.sskirillss.relics.items.relics.base.data.loot.misc.LootCollections, written from this mod's calls.
package it.hurts.sskirillss.relics.items.relics.base.data.loot.misc;

public class LootCollections {
    public static final LootCollection COLD = LootCollection.builder().entry("[\\w]+:chests\\/[\\w_\\/]*(igloo|snowy|ice)[\\w_\\/]*", 0.1F).build();
    public static final LootCollection END = LootCollection.builder().entry("[\\w]+:chests\\/[\\w_\\/]*end[\\w_\\/]*", 0.1F).build();
    public static final LootCollection ANTHROPOGENIC = LootCollection.builder().entry("[\\w]+:chests\\/[\\w_\\/]*(village|house|outpost|mansion)[\\w_\\/]*", 0.1F).build();
}
