/*
 * Fuses two different relics into one combined relic stack, and tracks per-thread stacks for the
 * combined relic item. mixRelics reads both relics' default data, groups their abilities by cast
 * type, and pairs same-type abilities into synergies with random ids. It records which item each
 * ability came from, merges the leveling values and writes everything into the new stack's tag. It
 * then rolls starting stats and one bonus ability point through child stacks, uses up one of each
 * input and hands over the result. saveAllChanges writes queued child stacks back into their
 * combined relic and empties the queue.
 */
package it.callefen.arcaneabilities.utils;

import it.hurts.sskirillss.relics.items.relics.base.IRelicItem;
import it.hurts.sskirillss.relics.items.relics.base.RelicItem;
import it.hurts.sskirillss.relics.items.relics.base.data.RelicData;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastType;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.AbilityData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.LevelingData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.StatData;
import it.hurts.sskirillss.relics.utils.MathUtils;
import it.callefen.arcaneabilities.data.AbilityRelicsData;
import it.callefen.arcaneabilities.init.ItemRegistry;
import it.callefen.arcaneabilities.items.relics.CombinedRelicItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class RelicsUtils {

    /**
     * Kept per thread; getCurrentStack returns null on a thread that has never set a stack.
     */
    private static final ThreadLocal<ItemStack> CURRENT_STACK = new ThreadLocal<>();
    /**
     * Maps each child stack to the combined relic it belongs to; putting the same child again
     * replaces its owner.
     */
    private static final ThreadLocal<Map<ItemStack, ItemStack>> STACKS_TO_SAVE =
            ThreadLocal.withInitial(HashMap::new);

    /**
     * The arguments arrive as (combined, child) but are stored as child → combined.
     */
    public static void putSaveStack(ItemStack combinedRelic, ItemStack saveStack) {
        STACKS_TO_SAVE.get().put(saveStack, combinedRelic);
    }

    public static void setCurrentStack(ItemStack stack) {
        // When stack.m_41619_() holds, the call does nothing, so the previous current stack stays
        // in place.
        if(stack.m_41619_()) {
            return;
        }
        CURRENT_STACK.set(stack);
    }

    public static ItemStack getCurrentStack() {
        return CURRENT_STACK.get();
    }

    public static void saveAllChanges() {
        var map = STACKS_TO_SAVE.get();
        if(map.isEmpty()) {
            return;
        }

        // Only entries whose owner is a CombinedRelicItem and whose child passes m_41782_() are
        // written back. The clear below drops every entry anyway, so a skipped child is never
        // retried.
        map.forEach((child, real) -> {
            if(real.m_41720_() instanceof CombinedRelicItem combinedRelic && child.m_41782_()) {
                combinedRelic.updateFromChild(real, child);
            }
        });
        // The clear runs after forEach, because clearing the HashMap during its own iteration
        // would throw ConcurrentModificationException.
        STACKS_TO_SAVE.get().clear();
    }

    public static void mixRelics(Player player, ItemStack relicStack1, ItemStack relicStack2) {

        // Every early return here leaves both stacks unchanged. Mixing needs two relic items of
        // different kinds, neither already combined, and both with default data.
        if (!(relicStack1.m_41720_() instanceof IRelicItem relic1) ||
                !(relicStack2.m_41720_() instanceof IRelicItem relic2)) return;

        if(relicStack1.m_41720_() == relicStack2.m_41720_()) return;

        if ((relic1 instanceof CombinedRelicItem) || (relic2 instanceof CombinedRelicItem)) {
            return;
        }

        RelicData data1 = relic1.constructDefaultRelicData();
        RelicData data2 = relic2.constructDefaultRelicData();

        if (data1 == null || data2 == null) return;

        List<AbilityData> allAbilities = new ArrayList<>();
        allAbilities.addAll(data1.getAbilities().getAbilities().values());
        allAbilities.addAll(data2.getAbilities().getAbilities().values());

        CompoundTag abilityOrigins = new CompoundTag();
        ResourceLocation parent1Id = ForgeRegistries.ITEMS.getKey(relicStack1.m_41720_());
        ResourceLocation parent2Id = ForgeRegistries.ITEMS.getKey(relicStack2.m_41720_());

        // The first relic's abilities are written before the second's, so when both relics share
        // an ability id, abilityOrigins keeps the second relic's item id.
        data1.getAbilities().getAbilities().values().forEach(ability -> {
            abilityOrigins.m_128359_(ability.getId(), parent1Id.toString());
        });

        data2.getAbilities().getAbilities().values().forEach(ability -> {
            abilityOrigins.m_128359_(ability.getId(), parent2Id.toString());
        });

        // Abilities without cast data fall into no group, so they end up neither in
        // CombinedAbilities nor in any synergy.
        Map<CastType, List<AbilityData>> typeListMap = allAbilities.stream()
                .filter(a -> a.getCastData() != null)
                .collect(Collectors.groupingBy(a -> a.getCastData().getType()));

        ListTag listTag = new ListTag();
        ListTag synergyList = new ListTag();
        Random random = new Random();
        // Abilities of the same cast type are paired into synergies; an unpaired one is kept as is
        for (List<AbilityData> group : typeListMap.values()) {
            List<AbilityData> abilityDataList = new ArrayList<>(group);
            Collections.shuffle(abilityDataList, random);

            // Pairs are taken from the front of the shuffled list. A group of 5 makes 2 synergies
            // and leaves one ability as is; a group of 4 makes 2 and leaves none.
            while (abilityDataList.size() >= 2) {
                AbilityData abilityData1 = abilityDataList.remove(0);
                AbilityData abilityData2 = abilityDataList.remove(0);

                CompoundTag synergyTag = new CompoundTag();
                String synergyId = "synergy_" + UUID.randomUUID();
                synergyTag.m_128359_("SynergyID", synergyId);

                ListTag parentIds = new ListTag();
                parentIds.add(StringTag.m_129297_(abilityData1.getId()));
                parentIds.add(StringTag.m_129297_(abilityData2.getId()));
                synergyTag.m_128365_("ParentAbilities", parentIds);

                String parentId1 = abilityData1.getId();
                synergyTag.m_128359_("parent1", parentId1);

                synergyList.add(synergyTag);
                // The synergy's origin is copied from abilityOrigins for its first parent, so it
                // belongs to whichever relic that shuffled ability came from.
                abilityOrigins.m_128359_(synergyId, abilityOrigins.m_128461_(parentId1));
            }

            if (!abilityDataList.isEmpty()) {
                listTag.add(StringTag.m_129297_(abilityDataList.get(0).getId()));
            }
        }
        LevelingData leveling1 = data1.getLeveling();
        LevelingData leveling2 = data2.getLeveling();

        // Cost and step are averaged and max level takes the larger value. Costs 10 and 20 with
        // max levels 5 and 10 give a cost of 15 and a max level of 10.
        LevelingData resultLeveling = new LevelingData(
                (leveling1.getInitialCost() + leveling2.getInitialCost()) / 2,
                Math.max(leveling1.getMaxLevel(), leveling2.getMaxLevel()),
                (leveling1.getStep() + leveling2.getStep()) / 2
        );

        ItemStack resultStack = new ItemStack(ItemRegistry.COMBINED_RELIC.get());
        CompoundTag tag = resultStack.m_41784_();
        tag.m_128365_("CombinedAbilities", listTag);
        tag.m_128365_("Synergies", synergyList);
        tag.m_128359_("Parent1", parent1Id.toString());
        tag.m_128359_("Parent2", parent2Id.toString());
        tag.m_128365_("AbilityOrigins", abilityOrigins);

        CompoundTag levelingTag = new CompoundTag();
        levelingTag.m_128405_("cost", resultLeveling.getInitialCost());
        levelingTag.m_128405_("maxLvl", resultLeveling.getMaxLevel());
        levelingTag.m_128405_("step", resultLeveling.getStep());
        tag.m_128365_("CombinedLeveling", levelingTag);

        if(resultStack.m_41720_() instanceof CombinedRelicItem relicItem) {
            Set<String> abilities = relicItem.getAbilities(resultStack);
            for(String abilityId : abilities) {
                // Ability ids with no entry in AbilityRelicsData are skipped, so no stats are
                // rolled for them.
                AbilityData abilityData = AbilityRelicsData.get(abilityId).orElse(null);
                if(abilityData== null) continue;

                for(Map.Entry<String, StatData> statEntry : abilityData.getStats().entrySet()) {
                    String statId = statEntry.getKey();
                    StatData statData = statEntry.getValue();

                    double low = statData.getInitialValue().getKey();
                    double high = statData.getInitialValue().getValue();

                    // Roll the starting value in the upper half of the initial range
                    double midpoint = (low + high) / 2.0;
                    // Rolls within the upper half of the initial range: with low 2 and high 6 the
                    // midpoint is 4, and nextDouble in [0, 1) gives a value in [4, 6), rounded to
                    // 5 decimal places.
                    double result = midpoint + random.nextDouble() * (high - midpoint);
                    result = MathUtils.round(result, 5);

                    // For each stat, a child stack is created, its value set, and then it is saved
                    // back into resultStack, so every stat write reaches the combined stack before
                    // the next child is made.
                    var child = relicItem.createChildStack(resultStack, abilityId);
                    relicItem.getOriginRelicItem(resultStack, abilityId).setAbilityValue(child, abilityId, statId, result);
                    relicItem.saveChildStack(resultStack, abilityId, child);
                }
            }

            List<String> abilitiesList = new ArrayList<>(abilities);
            if (!abilitiesList.isEmpty()) {
                // One ability, picked uniformly, gets one ability point added to the count its
                // child stack already holds; this is skipped when there are no abilities.
                String abilityId = abilitiesList.get(random.nextInt(abilitiesList.size()));
                var child = relicItem.createChildStack(resultStack, abilityId);
                RelicItem origin = relicItem.getOriginRelicItem(resultStack, abilityId);
                origin.setAbilityPoints(child, abilityId, origin.getAbilityPoints(child, abilityId) + 1);
                relicItem.saveChildStack(resultStack, abilityId, child);
            }
        }

        // The inputs shrink only after the result is fully built, so an early return never uses up
        // a relic.
        relicStack1.m_41774_(1);
        relicStack2.m_41774_(1);

        // When the inventory call returns false, the result is spawned in the player's level as an
        // ItemEntity at the player's coordinates instead of being lost.
        if (!player.m_150109_().m_36054_(resultStack)) {
            player.m_9236_().m_7967_(new ItemEntity(
                    player.m_9236_(),
                    player.m_20185_(),
                    player.m_20186_(),
                    player.m_20189_(),
                    resultStack
            ));
        }
    }
}
