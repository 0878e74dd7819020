// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.storage.loot.LootTable, written from this mod's calls.
package net.minecraft.world.level.storage.loot;

import java.util.List;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeHooks;

public class LootTable {
    /** An item (minecraft: id) drawn by weight, in a count from min to max. */
    public record Entry(String item, int weight, int min, int max) {}
    /** Rolled minRolls to maxRolls times. */
    public record Pool(int minRolls, int maxRolls, List<Entry> entries) {}

    private final ResourceLocation id;
    private final List<Pool> pools;

    public LootTable(ResourceLocation id, List<Pool> pools) { this.id = id; this.pools = pools; }

    /** Rolls the pools with the level's random, then lets the global loot modifiers change the result. */
    public ObjectArrayList<ItemStack> m_287195_(LootParams params) {
        LootContext context = new LootContext(params.level);
        RandomSource random = context.m_230907_();
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        for (Pool pool : pools) {
            int rolls = pool.minRolls + random.m_188503_(pool.maxRolls - pool.minRolls + 1);
            int total = pool.entries.stream().mapToInt(Entry::weight).sum();
            for (int i = 0; i < rolls; i++) {
                int w = random.m_188503_(total);
                for (Entry e : pool.entries)
                    if ((w -= e.weight) < 0) {
                        loot.add(new ItemStack(BuiltInRegistries.ITEM.m_7745_(new ResourceLocation(e.item)), e.min + random.m_188503_(e.max - e.min + 1)));
                        break;
                    }
            }
        }
        return ForgeHooks.modifyLoot(id, loot, context);
    }
}
