// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.storage.loot.LootDataManager, written from this mod's calls.
package net.minecraft.world.level.storage.loot;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootTable.Entry;
import net.minecraft.world.level.storage.loot.LootTable.Pool;

/** The server's loot tables: the built-in ones below as data; any other id is an empty table. */
public class LootDataManager {
    private static final Map<ResourceLocation, List<Pool>> TABLES = Map.of(
            BuiltInLootTables.f_78692_, List.of(
                    new Pool(1, 1, List.of(new Entry("heart_of_the_sea", 1, 1, 1))),
                    new Pool(5, 8, List.of(new Entry("iron_ingot", 20, 1, 4), new Entry("gold_ingot", 10, 1, 4))),
                    new Pool(1, 3, List.of(new Entry("emerald", 5, 4, 8), new Entry("diamond", 5, 1, 2), new Entry("prismarine_crystals", 5, 1, 5)))));

    public LootTable m_278676_(ResourceLocation id) { return new LootTable(id, TABLES.getOrDefault(id, List.of())); }
}
