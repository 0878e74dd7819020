/*
 * Fills two static lookup tables from the Forge item registry in buildRegistry: relic items keyed
 * by registry id and ability templates keyed by ability id. Before that call getInstance returns
 * null and get an empty Optional for every key.
 */
package it.callefen.arcaneabilities.data;

import it.hurts.sskirillss.relics.items.relics.base.IRelicItem;
import it.hurts.sskirillss.relics.items.relics.base.RelicItem;
import it.hurts.sskirillss.relics.items.relics.base.data.RelicData;
import it.hurts.sskirillss.relics.items.relics.base.data.RelicStorage;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.AbilityData;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

/*
 * Registry of relic ability templates and cache of relic items in game.
 */
public class AbilityRelicsData {
    /**
     * Ability id to the first template found for it.
     */
    private static final Map<String, AbilityData> ABILITY_TEMPLATES = new HashMap<>();
    /**
     * Registry id to item, holding only RelicItem instances.
     */
    private static final Map<ResourceLocation, RelicItem> INSTANCE_CACHE = new HashMap<>();

    /*
     * Builds the ability template registry
     * Also caches RelicItems
     */
    public static void buildRegistry() {
        // Each map is filled only while empty, so repeat calls skip rescanning; the cache is
        // checked first so it still fills when templates already exist.
        if (INSTANCE_CACHE.isEmpty()) {
            ForgeRegistries.ITEMS.getValues().stream()
                    .filter(i -> i instanceof RelicItem)
                    .forEach(i -> INSTANCE_CACHE.put(ForgeRegistries.ITEMS.getKey(i), (RelicItem) i));
        }

        if (!ABILITY_TEMPLATES.isEmpty()) {
            return;
        }

        for (Item item : ForgeRegistries.ITEMS) {
            // Templates come from any IRelicItem, a wider test than the RelicItem filter above;
            // items without RelicStorage data or abilities add nothing.
            if (item instanceof IRelicItem relicItem) {
                RelicData templateData = RelicStorage.RELICS.get(relicItem);
                if (templateData != null) {
                    if (templateData.getAbilities() != null) {
                        for (AbilityData ability : templateData.getAbilities().getAbilities().values()) {
                            // putIfAbsent keeps the first template met, in registry order, when
                            // two relics share an ability id.
                            ABILITY_TEMPLATES.putIfAbsent(ability.getId(), ability);
                        }
                    }
                }
            }
        }
        // Reached only on a call that found the template map empty.
        System.out.println("Relic Template Registry built with " + ABILITY_TEMPLATES.size() + " ability templates.");
    }

    @Nullable
    public static RelicItem getInstance(ResourceLocation item) {
        return INSTANCE_CACHE.get(item);
    }

    public static Optional<AbilityData> get(String id) {
        return Optional.ofNullable(ABILITY_TEMPLATES.get(id));
    }
}
