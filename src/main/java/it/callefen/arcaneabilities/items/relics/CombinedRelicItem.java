/*
 * Combines two parent relics into one stack and sends each per-ability operation to the relic that
 * ability came from. The state sits in the stack's tag: "Parent1" and "Parent2" name the source
 * relics, "AbilityOrigins" maps each ability id to its source, "AbilityData" keeps each ability's
 * saved record, "RelicData" holds keys shared by both parents, and "Synergies" lists abilities
 * whose ids start with "synergy_" and which act through their "ParentAbilities". Most methods make
 * one round trip: createChildStack builds a temporary stack of the source relic from these
 * records, the source relic's method runs on it, and saveChildStack writes the result back.
 * getRelicData reads whatever stack RelicsUtils holds as current, which curioTick and m_6883_ set,
 * so it returns default data until one of them has run.
 */
package it.callefen.arcaneabilities.items.relics;

import it.hurts.sskirillss.relics.items.relics.base.IRelicItem;
import it.hurts.sskirillss.relics.items.relics.base.RelicItem;
import it.hurts.sskirillss.relics.items.relics.base.data.RelicData;
import it.hurts.sskirillss.relics.items.relics.base.data.RelicSlotModifier;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.CastData;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastStage;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastType;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.AbilitiesData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.AbilityData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.LevelingData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.StatData;
import it.hurts.sskirillss.relics.items.relics.base.data.loot.LootData;
import it.hurts.sskirillss.relics.items.relics.base.data.style.StyleData;
import it.callefen.arcaneabilities.client.renderer.item.CombinedRelicRenderer;
import it.callefen.arcaneabilities.data.AbilityRelicsData;
import it.callefen.arcaneabilities.utils.RelicsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.commons.lang3.tuple.Pair;

import top.theillusivec4.curios.api.SlotContext;

/**
 * One item instance serves every combination, and it keeps no fields: which relics are combined is
 * decided per stack by its tag.
 */
public class CombinedRelicItem extends RelicItem implements IRelicItem {

    /**
     * Rebuilds the relic description on every call from the stack RelicsUtils reports as current,
     * since this method takes no stack. It returns constructDefaultRelicData when no stack is
     * current, when the current stack belongs to another item or when it has no tag. The result
     * therefore follows whichever combined stack was last set as current.
     */
    @Nonnull
    public RelicData getRelicData() {
        ItemStack stack = RelicsUtils.getCurrentStack();

        if (stack == null || stack.m_41720_() != this || !stack.m_41782_()) {
            return constructDefaultRelicData();
        }

        CompoundTag tag = stack.m_41783_();
        AbilitiesData.AbilitiesDataBuilder abilitiesDataBuilder = AbilitiesData.builder();

        // Each id in "CombinedAbilities" becomes an ability copied from the global template of the
        // same id in AbilityRelicsData; an id with no template is dropped without any error.
        if (tag.m_128425_("CombinedAbilities", 9)) {
            ListTag idList = tag.m_128437_("CombinedAbilities", 8);
            for (Tag idTag : idList) {
                String abilityId = idTag.m_7916_();
                AbilityRelicsData.get(abilityId).ifPresent(abilityData -> {
                    AbilityData.AbilityDataBuilder abilityBuilder = AbilityData.builder(abilityId)
                            .maxLevel(abilityData.getMaxLevel())
                            .icon(abilityData.getIcon())
                            .stats(abilityData.getStats());

                    // A template without cast data yields an ability with no active data set.
                    if (abilityData.getCastData() != null) {
                        CastData.CastDataBuilder castBuilder = CastData.builder().type(abilityData.getCastData().getType());
                        // Visibility predicates are passed on unwrapped, so they receive whatever
                        // stack the caller hands in, unlike the cast predicates below.
                        abilityData.getCastData().getVisibilityPredicates().forEach(castBuilder::visibilityPredicate);

                        // Each cast predicate is wrapped so the source relic's predicate receives
                        // a child stack built for this ability's origin, carrying its saved record
                        // and the merged RelicData, instead of the combined stack.
                        abilityData.getCastData().getCastPredicates().forEach((predicateId, predicate) -> {
                            BiFunction<Player, ItemStack, Boolean> keyPredicate = (player, newStack) -> predicate.apply(player, createChildStack(newStack, abilityId));
                            castBuilder.castPredicate(predicateId, keyPredicate);
                        });
                        abilityBuilder.active(castBuilder.build());
                    }
                    abilitiesDataBuilder.ability(abilityBuilder.build());
                });
            }
        }

        // Each "Synergies" entry becomes an ability of its own under its "SynergyID". Its icon and
        // cast type come from the template named by "parent1", and the whole entry is skipped when
        // that template does not exist.
        if (tag.m_128425_("Synergies", 9)) {
            ListTag synergyList = tag.m_128437_("Synergies", 10);
            for (Tag synergyTagNBT : synergyList) {
                CompoundTag synergyTag = (CompoundTag) synergyTagNBT;
                String synergyId = synergyTag.m_128461_("SynergyID");
                String parent1Id = synergyTag.m_128461_("parent1");

                Optional<AbilityData> abilityDataOptional = AbilityRelicsData.get(parent1Id);
                if (abilityDataOptional.isPresent()) {
                    AbilityData abilityData = abilityDataOptional.get();
                    AbilityData.AbilityDataBuilder synergyBuilder = AbilityData.builder(synergyId);
                    synergyBuilder.icon(abilityData.getIcon());

                    // Stats are gathered from every id under "ParentAbilities", in list order, not
                    // only from the "parent1" template.
                    ListTag parentIds = synergyTag.m_128437_("ParentAbilities", 8);
                    for (Tag parentIdTag : parentIds) {
                        AbilityRelicsData.get(parentIdTag.m_7916_()).ifPresent(parentTemplate -> parentTemplate.getStats().values().forEach(synergyBuilder::stat));
                    }

                    if (abilityData.getCastData() != null) {
                        CastData.CastDataBuilder castBuilder = CastData.builder().type(abilityData.getCastData().getType());

                        // Predicates of every parent are registered with the parent id as a
                        // prefix, so parents a and b that both define predicate x yield "a_x" and
                        // "b_x" instead of one replacing the other; each still receives the child
                        // stack of its own parent.
                        for (Tag parentTag : parentIds) {
                            String parentId = parentTag.m_7916_();
                            AbilityRelicsData.get(parentId).ifPresent(abilityTemplate -> abilityTemplate.getCastData().getCastPredicates()
                                    .forEach((predicateId, originalPredicate) -> {
                                        BiFunction<Player, ItemStack, Boolean> predicate = (player, originalStack) -> originalPredicate.apply(player, createChildStack(originalStack, parentId));
                                        castBuilder.castPredicate(parentId + "_" + predicateId, predicate);
                                    }));
                        }
                        synergyBuilder.active(castBuilder.build());
                    }
                    abilitiesDataBuilder.ability(synergyBuilder.build());
                }
            }
        }

        // Fallback leveling used when "CombinedLeveling" is absent; the numbers follow the order
        // of the tag read below: cost 100, maxLvl 20, step 200.
        LevelingData levelingData = new LevelingData(100, 20, 200);
        if (tag.m_128425_("CombinedLeveling", 10)) {
            CompoundTag levelingTag = tag.m_128469_("CombinedLeveling");
            levelingData = new LevelingData(levelingTag.m_128451_("cost"), levelingTag.m_128451_("maxLvl"), levelingTag.m_128451_("step"));
        }

        // Style and loot are always built empty; only abilities and leveling depend on the stack.
        return RelicData.builder()
                .abilities(abilitiesDataBuilder.build())
                .leveling(levelingData)
                .style(StyleData.builder().build())
                .loot(LootData.builder().build())
                .build();
    }

    /**
     * A synergy cast becomes one cast per parent ability, in "ParentAbilities" order, with the
     * same type and stage; a synergy id with no matching "Synergies" entry does nothing. Any other
     * id is cast directly.
     */
    @Override
    public void castActiveAbility(ItemStack stack, Player player, String abilityId, CastType type, CastStage stage) {
        if (abilityId.startsWith("synergy_")) {
            List<String> parentIds = getSynergyParents(stack, abilityId);

            if (parentIds != null) {
                for (String parentId : parentIds) {
                    castAbility(stack, player, parentId, type, stage);
                }
            }
        } else {
            castAbility(stack, player, abilityId, type, stage);
        }
    }

    /**
     * Runs the source relic's cast on a child stack, then saves the child back so values the cast
     * writes reach the combined stack. The save has to follow the cast: every child is rebuilt
     * from the combined tag, so changes left only on the child are not seen again. Returns without
     * effect when the ability has no resolvable origin.
     */
    private void castAbility(ItemStack mainStack, Player player, String abilityId, CastType type, CastStage stage) {
        RelicItem originRelicItem = getOriginRelicItem(mainStack, abilityId);
        if (originRelicItem == null) return;

        ItemStack childStack = createChildStack(mainStack, abilityId);
        originRelicItem.castActiveAbility(childStack, player, abilityId, type, stage);
        saveChildStack(mainStack, abilityId, childStack);
    }

    /**
     * Ticks each parent relic as a curio on a child stack assembled from the combined tag, then
     * copies the results back. super runs before any of the combined tag is rewritten. Parent ids
     * pass through a set, so when "Parent1" equals "Parent2" that relic is ticked only once.
     */
    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        super.curioTick(slotContext, stack);
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return;

        // Marks this stack as the one getRelicData reads; reached only when the stack has a tag.
        if (stack.m_41720_() instanceof CombinedRelicItem) {
            RelicsUtils.setCurrentStack(stack);
        }

        // When "RelicData" exists this is the compound inside the tag, so puts below change the
        // stack directly; otherwise a new compound is filled and attached by the final put.
        CompoundTag mainRelicData = tag.m_128425_("RelicData", 10)
                ? tag.m_128469_("RelicData")
                : new CompoundTag();

        ResourceLocation parent1Id = new ResourceLocation(tag.m_128461_("Parent1"));
        ResourceLocation parent2Id = new ResourceLocation(tag.m_128461_("Parent2"));
        Set<ResourceLocation> parentRelicIds = new HashSet<>();
        parentRelicIds.add(parent1Id);
        parentRelicIds.add(parent2Id);

        // Each pass starts from a new stack of the parent relic, so nothing carries over from the
        // other parent except through mainRelicData.
        for (ResourceLocation relicId : parentRelicIds) {
            RelicItem originRelic = AbilityRelicsData.getInstance(relicId);
            if (originRelic == null) continue;
            ItemStack childStack = new ItemStack(originRelic);

            // Only abilities whose "AbilityOrigins" entry names this relic add their saved
            // "abilities" entry to the child; abilities of the other parent and abilities without
            // a record are left out.
            Set<String> abilities = getAbilities(stack);
            for (String abilityId : abilities) {
                ResourceLocation abilityOrigin = getAbilityOrigin(stack, abilityId);
                if (relicId.equals(abilityOrigin)) {
                    CompoundTag abilityTag = getTagAbilityData(stack, abilityId);
                    if (abilityTag != null) {
                        childStack.m_41784_().m_128365_("abilities", childStack.m_41784_().m_128469_("abilities"));
                        CompoundTag abilitiesTag = childStack.m_41784_().m_128469_("abilities");
                        abilityTag.m_128469_("abilities").m_128469_(abilityId);
                        abilitiesTag.m_128365_(abilityId, abilityTag.m_128469_("abilities").m_128469_(abilityId));
                    }
                }
            }

            CompoundTag mainTag = stack.m_41783_();
            // The combined stack's "leveling" is put on the child, and the copy-back below skips
            // "leveling", so a level change made by the parent during its tick stays on the child.
            if (mainTag != null && mainTag.m_128425_("leveling", 10)) {
                childStack.m_41784_().m_128365_("leveling", mainTag.m_128469_("leveling").m_6426_());
            }

            // Shared RelicData keys are merged onto the child root, beside "abilities" and
            // "leveling".
            childStack.m_41784_().m_128391_(mainRelicData);

            // Each RelicData entry other than "abilities" and "leveling" is then put on the child
            // root again, read from the stack's own "RelicData" compound.
            CompoundTag relicDataTag = stack.m_41784_().m_128469_("RelicData");
            for (String key : relicDataTag.m_128431_()) {
                if (!key.equals("abilities") && !key.equals("leveling") && childStack.m_41783_() != null && relicDataTag.m_128423_(key) != null) {
                    childStack.m_41783_().m_128365_(key, relicDataTag.m_128423_(key));
                }
            }

            // After the tick, every child root key other than "abilities" and "leveling" is copied
            // into mainRelicData, so a key written by one parent is seen by the other parent on
            // its pass and by later ticks.
            originRelic.curioTick(slotContext, childStack);
            CompoundTag compoundTag = childStack.m_41783_();
            if (compoundTag != null) {
                for (String key : compoundTag.m_128431_()) {
                    if (!key.equals("abilities") && !key.equals("leveling")) {
                        mainRelicData.m_128365_(key, compoundTag.m_128423_(key).m_6426_());
                    }
                }
            }

            // The child's whole "abilities" compound is stored as the record of each ability from
            // this parent; with two abilities from one parent, both records hold both entries, and
            // createChildStack later picks each ability's own entry out by id.
            for (String abilityId : abilities) {
                ResourceLocation origin = getAbilityOrigin(stack, abilityId);
                if (relicId.equals(origin) && childStack.m_41783_() != null && childStack.m_41782_() && childStack.m_41783_().m_128441_("abilities")) {
                    CompoundTag abilityDataTag = new CompoundTag();
                    abilityDataTag.m_128365_("abilities", childStack.m_41783_().m_128469_("abilities"));
                    setAbilityDataTag(stack, abilityId, abilityDataTag);
                }
            }
        }

        // Attaches mainRelicData when it was created new above; when it was the existing sub-tag
        // this stores the same compound again.
        stack.m_41784_().m_128365_("RelicData", mainRelicData);
    }

    /**
     * A synergy is usable only when it lists at least one parent and every parent passes its
     * source relic's check on its own child stack; one parent with an unknown origin rejects it.
     * For other ids the source relic decides on the child stack.
     */
    @Override
    public boolean canPlayerUseActiveAbility(Player player, ItemStack stack, String abilityId) {
        if (abilityId.startsWith("synergy_")) {
            List<String> parentIds = getSynergyParents(stack, abilityId);
            if (parentIds == null || parentIds.isEmpty()) return false;

            for (String parentId : parentIds) {
                RelicItem originRelicItem = getOriginRelicItem(stack, parentId);
                if (originRelicItem == null) return false;

                ItemStack childStack = createChildStack(stack, parentId);
                if (!originRelicItem.canPlayerUseActiveAbility(player, childStack, parentId)) {
                    return false;
                }
            }
            return true;
        } else {
            RelicItem originRelicItem = getOriginRelicItem(stack, abilityId);
            if (originRelicItem == null) return false;
            return originRelicItem.canPlayerUseActiveAbility(player, createChildStack(stack, abilityId), abilityId);
        }
    }

    /**
     * Compares the level of each relevant child stack with the ability's required level from the
     * source relic; for example a child at level 4 against required level 5 gives false. The
     * required level is read after getOriginRelicItem has lowered it to the max level where
     * needed.
     */
    public boolean canUseAbility(ItemStack stack, String abilityId) {
        if (abilityId.startsWith("synergy_")) {
            List<String> parentIds = getSynergyParents(stack, abilityId);
            if (parentIds == null || parentIds.isEmpty()) return false;

            for (String parentId : parentIds) {
                RelicItem originRelicItem = getOriginRelicItem(stack, parentId);
                if (originRelicItem == null) return false;

                ItemStack childStack = createChildStack(stack, parentId);
                if (originRelicItem.getLevel(childStack) < originRelicItem.getAbilityData(parentId).getRequiredLevel()) {
                    return false;
                }
            }
            return true;
        } else {
            RelicItem originRelicItem = getOriginRelicItem(stack, abilityId);
            if (originRelicItem == null) return false;

            return originRelicItem.getLevel(createChildStack(stack, abilityId)) >= originRelicItem.getAbilityData(abilityId).getRequiredLevel();
        }
    }

    /**
     * Resolves the ability's origin through "AbilityOrigins" and builds the stack for that whole
     * relic, so the child carries every ability of that origin, not only abilityId.
     */
    public ItemStack createChildStack(ItemStack mainStack, String abilityId) {
        ResourceLocation origin = getAbilityOrigin(mainStack, abilityId);
        return createChildStack(mainStack, origin);
    }

    /**
     * Builds a new stack of the origin relic whose tag holds, in this order: the combined
     * "leveling", the RelicData content at the root, then for each ability from this origin the
     * extra keys of its "AbilityData" record and its own entry under "abilities". Returns
     * ItemStack.f_41583_ when AbilityRelicsData has no instance for the origin.
     */
    public ItemStack createChildStack(ItemStack mainStack, ResourceLocation origin) {
        RelicItem relicItem = AbilityRelicsData.getInstance(origin);

        if (relicItem == null) {
            return ItemStack.f_41583_;
        }

        ItemStack childStack = new ItemStack(relicItem);
        CompoundTag childTag = new CompoundTag();
        CompoundTag mainTag = mainStack.m_41783_();

        // A combined stack without a tag still yields a child with a tag, an empty one.
        if (mainTag == null) {
            childStack.m_41751_(childTag);
            return childStack;
        }

        if (mainTag.m_128425_("leveling", 10)) {
            childTag.m_128365_("leveling", mainTag.m_128469_("leveling").m_6426_());
        }

        if (mainTag.m_128425_("RelicData", 10)) {
            childTag.m_128391_(mainTag.m_128469_("RelicData").m_6426_());
        }

        CompoundTag abilitiesTag = new CompoundTag();
        Set<String> allAbilities = getAbilities(mainStack);

        for (String abilityId : allAbilities) {
            // Abilities from the other parent are skipped, so a child never receives records it
            // does not own.
            if (origin.equals(getAbilityOrigin(mainStack, abilityId))) {
                CompoundTag tag = getTagAbilityData(mainStack, abilityId);

                if (tag != null) {
                    if (tag.m_128425_("abilities", 10)) {
                        CompoundTag abilities = tag.m_128469_("abilities");

                        if (abilities.m_128441_(abilityId)) {
                            abilitiesTag.m_128365_(abilityId, abilities.m_128469_(abilityId).m_6426_());
                        }
                    }

                    // Record keys other than "abilities" are stored after RelicData was added, so
                    // a record's value replaces a RelicData value under the same key.
                    for (String key : tag.m_128431_()) {
                        if (!key.equals("abilities")) {
                            childTag.m_128365_(key, tag.m_128423_(key).m_6426_());
                        }
                    }
                }
            }
        }

        // "abilities" is written only when m_128456_() is false for the gathered compound, so a
        // child whose abilities have no saved entries has no "abilities" key at all.
        if (!abilitiesTag.m_128456_()) {
            childTag.m_128365_("abilities", abilitiesTag);
        }

        childStack.m_41751_(childTag);

        return childStack;
    }

    /**
     * Writes a stack of one parent relic back into this combined stack through saveChildStack,
     * once per ability whose origin is that relic. Nothing happens when the child has no tag, is
     * not an IRelicItem, or has a registry id matching neither "Parent1" nor "Parent2".
     */
    public void updateFromChild(ItemStack stack, ItemStack childStack) {
        if (!childStack.m_41782_() || !(childStack.m_41720_() instanceof IRelicItem)) return;

        Set<ResourceLocation> ids = new HashSet<>();
        ids.add(new ResourceLocation(stack.m_41784_().m_128461_("Parent1")));
        ids.add(new ResourceLocation(stack.m_41784_().m_128461_("Parent2")));

        RelicItem childItem = (RelicItem)childStack.m_41720_();
        // The child's key in ForgeRegistries.ITEMS is what gets compared with the stored parent
        // ids and the "AbilityOrigins" entries.
        ResourceLocation childRelicId = ForgeRegistries.ITEMS.getKey(childItem.m_5456_());

        // Solo se la relic-figlia fa parte di questa combinazione
        if (ids.contains(childRelicId)) {
            Set<String> allAbilities = getAbilities(stack);
            for (String abilityId : allAbilities) {
                if (childRelicId.equals(getAbilityOrigin(stack, abilityId))) {
                    saveChildStack(stack, abilityId, childStack);
                }
            }
        }
    }

    /**
     * Collects the ids in "CombinedAbilities" plus the parent ids of each synergy; synergy ids
     * themselves are not included, and an id listed in both places appears once.
     */
    public Set<String> getAbilities(ItemStack stack) {
        Set<String> abilities = new HashSet<>(getSingleAbilities(stack));
        List<CompoundTag> synergies = getSynergies(stack);

        if (synergies != null) {
            for (CompoundTag synergyTag : synergies) {
                abilities.addAll(getSynergyParentsFromTag(synergyTag));
            }
        }

        return abilities;
    }

    /**
     * Same round trip as castAbility: run the source relic's selection tick on a child stack, then
     * save the child back.
     */
    @Override
    public void tickActiveAbilitySelection(ItemStack mainStack, Player player, String abilityId) {
        RelicItem originRelicItem = getOriginRelicItem(mainStack, abilityId);
        if (originRelicItem == null) return;

        ItemStack childStack = createChildStack(mainStack, abilityId);

        originRelicItem.tickActiveAbilitySelection(childStack, player, abilityId);

        saveChildStack(mainStack, abilityId, childStack);
    }

    /**
     * Returns the saved record of one ability from "AbilityData", or null when the root tag is
     * missing, when "AbilityData" has a type other than 10, or when the ability has no entry.
     */
    @Nullable
    private CompoundTag getTagAbilityData(ItemStack mainStack, String abilityId) {
        CompoundTag rootTag = mainStack.m_41783_();

        if (rootTag != null && rootTag.m_128435_("AbilityData") == 10) {
            CompoundTag persistenceTag = rootTag.m_128469_("AbilityData");

            if (persistenceTag.m_128441_(abilityId)) {
                return persistenceTag.m_128469_(abilityId).m_6426_();
            }
        }

        return null;
    }

    /**
     * Creates "AbilityData" on first use. When data is null or m_128456_() holds for it, the
     * ability's entry is removed instead of stored, so getTagAbilityData then returns null for
     * that ability.
     */
    private void setAbilityDataTag(ItemStack mainStack, String abilityId, @Nullable CompoundTag data) {
        CompoundTag rootTag = mainStack.m_41784_();
        CompoundTag persistenceTag;

        if (rootTag.m_128425_("AbilityData", 10)) {
            persistenceTag = rootTag.m_128469_("AbilityData");
        } else {
            persistenceTag = new CompoundTag();
            rootTag.m_128365_("AbilityData", persistenceTag);
        }

        if (data == null || data.m_128456_()) {
            persistenceTag.m_128473_(abilityId);
        } else {
            persistenceTag.m_128365_(abilityId, data);
        }
    }

    /**
     * Looks in three places in order: the abilities built by getRelicData for the current stack,
     * the global template in AbilityRelicsData, then a bare AbilityData carrying only the id.
     * Synergy ids are found in the first place only, since their data is built from the
     * "Synergies" tag.
     */
    @Override
    public AbilityData getAbilityData(String abilityId) {
        RelicData relicData = getRelicData();

        if (relicData.getAbilities() != null && relicData.getAbilities().getAbilities() != null) {
            AbilityData data = relicData.getAbilities().getAbilities().get(abilityId);

            if (data != null) {
                return data;
            }
        }

        Optional<AbilityData> globalData = AbilityRelicsData.get(abilityId);

        if (globalData.isPresent()) {
            return globalData.get();
        }

        return AbilityData.builder(abilityId).build();
    }

    /**
     * Resolves the registered relic an ability came from via "AbilityOrigins"; null when the stack
     * is another item, the ability has no origin, or AbilityRelicsData has no instance for it. On
     * the way it lowers the ability's required level to its max level on the origin's ability
     * data, for example required 10 with max 5 becomes 5.
     */
    @Nullable
    public RelicItem getOriginRelicItem(ItemStack stack, String abilityId) {
        if (stack.m_41720_() != this) return null;
        ResourceLocation originId = getAbilityOrigin(stack, abilityId);

        if (originId != null) {
            RelicItem item = AbilityRelicsData.getInstance(originId);
            if (item != null) {
                if(item.getAbilityData(abilityId) != null){
                    int maxLevel = item.getAbilityData(abilityId).getMaxLevel();
                    if (item.getAbilityData(abilityId).getRequiredLevel() > maxLevel){
                        item.getAbilityData(abilityId).setRequiredLevel(maxLevel);
                    }
                }
                return AbilityRelicsData.getInstance(originId);
            }
        }

        return null;
    }

    /**
     * Returns an empty list when the stack is another item, has no tag or has no
     * "CombinedAbilities" list.
     */
    @Nonnull
    public List<String> getSingleAbilities(ItemStack stack) {
        if (stack.m_41720_() == this && stack.m_41782_()) {
            CompoundTag tag = stack.m_41783_();
            if (tag.m_128425_("CombinedAbilities", 9)) {
                return tag.m_128437_("CombinedAbilities", 8)
                        .stream()
                        .map(Tag::m_7916_)
                        .collect(Collectors.toList());
            }
        }
        return Collections.emptyList();
    }

    /**
     * Returns null, not an empty list, when there is no "Synergies" list, so callers check for
     * null.
     */
    @Nullable
    public List<CompoundTag> getSynergies(ItemStack stack) {
        if (stack.m_41783_() != null && stack.m_41720_() == this && stack.m_41782_() && stack.m_41783_().m_128425_("Synergies", 9)) {
            List<CompoundTag> result = new ArrayList<>();
            ListTag listTag = stack.m_41783_().m_128437_("Synergies", 10);
            for (Tag tag : listTag) {
                result.add((CompoundTag)tag);
            }
            return result;
        }
        return null;
    }

    /**
     * Reads the parent ability ids of one synergy entry; null when "ParentAbilities" is absent.
     */
    @Nullable
    public List<String> getSynergyParentsFromTag(CompoundTag synergyTag) {
        if (synergyTag.m_128425_("ParentAbilities", 9)) {
            return synergyTag.m_128437_("ParentAbilities", 8)
                    .stream()
                    .map(Tag::m_7916_)
                    .collect(Collectors.toList());
        }
        return null;
    }

    /**
     * A synergy reports the longest remaining cooldown among its parents, for example parents at
     * 40 and 100 give 100; 0 when it lists no parents. Other ids ask the source relic on a child
     * stack, and give 0 when the origin is unknown.
     */
    @Override
    public int getAbilityCooldown(ItemStack stack, String abilityId) {
        if (abilityId.startsWith("synergy_")) {
            List<String> parentIds = getSynergyParents(stack, abilityId);
            if (parentIds == null || parentIds.isEmpty()) {
                return 0;
            }

            int maxCooldown = 0;
            for (String parentId : parentIds) {
                int parentCooldown = getAbilityCooldown(stack, parentId);
                if (parentCooldown > maxCooldown) {
                    maxCooldown = parentCooldown;
                }
            }
            return maxCooldown;

        } else {
            RelicItem originRelicItem = getOriginRelicItem(stack, abilityId);
            if (originRelicItem == null) return 0;

            ItemStack childStack = createChildStack(stack, abilityId);
            return originRelicItem.getAbilityCooldown(childStack, abilityId);
        }
    }

    /**
     * Returns early when level.m_5776_() is true. Each origin's child stack, which holds all of
     * its abilities, is ticked and saved once per pass, so each cooldown counts down by one as in
     * a plain relic. The RelicData merge below mirrors curioTick, except that the origin relic is
     * not ticked.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        if (level.m_5776_()) return;

        Set<String> allAbilities = getAbilities(stack);
        Set<ResourceLocation> tickedOrigins = new HashSet<>();
        for(String abilityId : allAbilities) {
            // add on tickedOrigins returns false for an origin already handled, which skips later
            // abilities of the same parent; abilities whose relic has no instance are skipped
            // before their origin is recorded.
            RelicItem relicItem = getOriginRelicItem(stack, abilityId);
            if(relicItem == null || !tickedOrigins.add(getAbilityOrigin(stack, abilityId))) continue;

            // The child holds every ability of the origin, so one tick advances them all, and
            // saving by this abilityId writes back each ability of that origin found in the child.
            ItemStack childStack = createChildStack(stack, abilityId);
            relicItem.m_6883_(childStack, level, entity, slotId, isSelected);

            saveChildStack(stack, abilityId, childStack);
        }

        CompoundTag tag = stack.m_41783_();
        if (tag == null) return;

        if (stack.m_41720_() instanceof CombinedRelicItem) {
            RelicsUtils.setCurrentStack(stack);
        }

        CompoundTag mainRelicData = tag.m_128425_("RelicData", 10)
                ? tag.m_128469_("RelicData")
                : new CompoundTag();

        // Leggi gli ID dai tag del padre. Questi sono la nostra ancora.
        ResourceLocation parent1Id = new ResourceLocation(tag.m_128461_("Parent1"));
        ResourceLocation parent2Id = new ResourceLocation(tag.m_128461_("Parent2"));
        Set<ResourceLocation> parentRelicIds = new HashSet<>();
        parentRelicIds.add(parent1Id);
        parentRelicIds.add(parent2Id);

        for (ResourceLocation relicId : parentRelicIds) {
            RelicItem originRelic = AbilityRelicsData.getInstance(relicId);
            if (originRelic == null) continue;
            ItemStack childStack = new ItemStack(originRelic);

            Set<String> abilities = getAbilities(stack);
            for (String abilityId : abilities) {
                ResourceLocation abilityOrigin = getAbilityOrigin(stack, abilityId);
                if (relicId.equals(abilityOrigin)) {
                    CompoundTag abilityTag = getTagAbilityData(stack, abilityId);
                    if (abilityTag != null) {
                        childStack.m_41784_().m_128365_("abilities", childStack.m_41784_().m_128469_("abilities"));
                        CompoundTag abilitiesTag = childStack.m_41784_().m_128469_("abilities");
                        abilityTag.m_128469_("abilities").m_128469_(abilityId);
                        abilitiesTag.m_128365_(abilityId, abilityTag.m_128469_("abilities").m_128469_(abilityId));
                    }
                }
            }

            CompoundTag mainTag = stack.m_41783_();
            if (mainTag != null && mainTag.m_128425_("leveling", 10)) {
                childStack.m_41784_().m_128365_("leveling", mainTag.m_128469_("leveling").m_6426_());
            }

            childStack.m_41784_().m_128391_(mainRelicData);

            CompoundTag relicDataTag = stack.m_41784_().m_128469_("RelicData");
            for (String key : relicDataTag.m_128431_()) {
                if (!key.equals("abilities") && !key.equals("leveling") && childStack.m_41783_() != null && relicDataTag.m_128423_(key) != null) {
                    childStack.m_41783_().m_128365_(key, relicDataTag.m_128423_(key));
                }
            }

            // No parent code runs on this child, so the keys copied back are the ones merged in
            // above from RelicData.
            CompoundTag compoundTag = childStack.m_41783_();
            if (compoundTag != null) {
                for (String key : compoundTag.m_128431_()) {
                    if (!key.equals("abilities") && !key.equals("leveling")) {
                        mainRelicData.m_128365_(key, compoundTag.m_128423_(key).m_6426_());
                    }
                }
            }

            // Replaces the record of each ability of this origin with one holding only the child's
            // "abilities" compound, dropping the extra root keys the earlier saveChildStack call
            // stored in it.
            for (String abilityId : abilities) {
                ResourceLocation origin = getAbilityOrigin(stack, abilityId);
                if (relicId.equals(origin) && childStack.m_41783_() != null && childStack.m_41782_() && childStack.m_41783_().m_128441_("abilities")) {
                    CompoundTag abilityDataTag = new CompoundTag();
                    abilityDataTag.m_128365_("abilities", childStack.m_41783_().m_128469_("abilities"));
                    setAbilityDataTag(stack, abilityId, abilityDataTag);
                }
            }

        }

        stack.m_41784_().m_128365_("RelicData", mainRelicData);
    }

    /**
     * The ability id only selects which relic the child belongs to; all abilities of that relic
     * present in the child are saved.
     */
    public void saveChildStack(ItemStack mainStack, String ability, ItemStack childStack) {
        ResourceLocation originRelicId = getAbilityOrigin(mainStack, ability);
        saveChildStack(mainStack, childStack, originRelicId);
    }

    /**
     * Writes a child back in two steps. Its root keys except "abilities" and "leveling" go into
     * the shared "RelicData", so both parents see them. Then each id under the child's "abilities"
     * whose origin is originId gets its "AbilityData" record updated with the same root keys and
     * its own entry under "abilities". The child's "leveling" is not written back anywhere, and a
     * child without a tag changes nothing.
     */
    private void saveChildStack(ItemStack mainStack, ItemStack childStack, ResourceLocation originId) {
        CompoundTag childTag = childStack.m_41783_();
        if (childTag == null) return;

        CompoundTag tag = mainStack.m_41784_();
        CompoundTag relicDataTag = tag.m_128425_("RelicData", 10)
                ? tag.m_128469_("RelicData")
                : new CompoundTag();

        for (String key : childTag.m_128431_()) {
            if (!key.equals("abilities") && !key.equals("leveling")) {
                relicDataTag.m_128365_(key, childTag.m_128423_(key).m_6426_());
            }
        }
        tag.m_128365_("RelicData", relicDataTag);

        if (childTag.m_128425_("abilities", 10)) {
            CompoundTag abilitiesTag = childTag.m_128469_("abilities");
            for (String abilityId : abilitiesTag.m_128431_()) {
                // Entries for abilities of the other parent, or with no origin, are skipped, so a
                // child cannot overwrite records it does not own.
                if (!originId.equals(getAbilityOrigin(mainStack, abilityId))) {
                    continue;
                }

                CompoundTag compoundTag = getTagAbilityData(mainStack, abilityId);
                if (compoundTag == null) compoundTag = new CompoundTag();

                for (String key : childTag.m_128431_()) {
                    if (!key.equals("abilities") && !key.equals("leveling")) {
                        compoundTag.m_128365_(key, childTag.m_128423_(key).m_6426_());
                    }
                }

                // Merges into the record's existing "abilities" compound and keeps entries for
                // other ids; a record holding a and b still holds b after only a is updated.
                CompoundTag mergedAbilities = compoundTag.m_128425_("abilities", 10)
                        ? compoundTag.m_128469_("abilities")
                        : new CompoundTag();
                mergedAbilities.m_128365_(abilityId, abilitiesTag.m_128469_(abilityId).m_6426_());
                compoundTag.m_128365_("abilities", mergedAbilities);

                setAbilityDataTag(mainStack, abilityId, compoundTag);
            }
        }
    }

    /**
     * Same rule as getAbilityCooldown: the largest cap among the parents, 0 when none is listed or
     * the origin is unknown.
     */
    @Override
    public int getAbilityCooldownCap(ItemStack stack, String abilityId) {
        if (abilityId.startsWith("synergy_")) {
            List<String> parentIds = getSynergyParents(stack, abilityId);
            if (parentIds == null || parentIds.isEmpty()) {
                return 0;
            }

            int maxCap = 0;
            for (String parentId : parentIds) {
                int parentCap = getAbilityCooldownCap(stack, parentId);
                if (parentCap > maxCap) {
                    maxCap = parentCap;
                }
            }
            return maxCap;

        } else {
            RelicItem originRelicItem = getOriginRelicItem(stack, abilityId);
            if (originRelicItem == null) return 0;

            ItemStack childStack = createChildStack(stack, abilityId);
            return originRelicItem.getAbilityCooldownCap(childStack, abilityId);
        }
    }

    /**
     * True as soon as one parent is on cooldown; anyMatch stops at the first match.
     */
    @Override
    public boolean isAbilityOnCooldown(ItemStack stack, String abilityId) {
        if (abilityId.startsWith("synergy_")) {
            List<String> parentIds = getSynergyParents(stack, abilityId);
            if (parentIds == null || parentIds.isEmpty()) {
                return false;
            }

            return parentIds.stream()
                    .anyMatch(parentId -> isAbilityOnCooldown(stack, parentId));

        } else {
            RelicItem originRelicItem = getOriginRelicItem(stack, abilityId);
            if (originRelicItem == null) return false;

            ItemStack childStack = createChildStack(stack, abilityId);
            return originRelicItem.isAbilityOnCooldown(childStack, abilityId);
        }
    }

    /**
     * A synergy counts as ticking while any one of its parents ticks.
     */
    @Override
    public boolean isAbilityTicking(ItemStack stack, String abilityId) {
        if (abilityId.startsWith("synergy_")) {
            List<String> parentIds = getSynergyParents(stack, abilityId);
            if (parentIds == null || parentIds.isEmpty()) {
                return false;
            }

            return parentIds.stream()
                    .anyMatch(parentId -> isAbilityTicking(stack, parentId));

        } else {
            RelicItem originRelicItem = getOriginRelicItem(stack, abilityId);
            if (originRelicItem == null) return false;

            ItemStack childStack = createChildStack(stack, abilityId);
            return originRelicItem.isAbilityTicking(childStack, abilityId);
        }
    }

    /**
     * Reads the relic id stored for the ability under "AbilityOrigins"; null for other items,
     * untagged stacks or ids without an entry. This id decides which parent every forwarded call
     * reaches.
     */
    @Nullable
    public ResourceLocation getAbilityOrigin(ItemStack stack, String abilityId) {
        if (stack.m_41720_() == this && stack.m_41782_()) {
            CompoundTag tag = stack.m_41783_();
            if (tag != null && tag.m_128425_("AbilityOrigins", 10)) {
                CompoundTag origins = tag.m_128469_("AbilityOrigins");
                if (origins.m_128441_(abilityId)) {
                    return new ResourceLocation(origins.m_128461_(abilityId));
                }
            }
        }

        return null;
    }

    /**
     * Finds the first "Synergies" entry whose "SynergyID" equals synergyId and returns its
     * "ParentAbilities" in order; null when the id lacks the "synergy_" prefix or no entry
     * matches. A matching entry with no parents gives an empty list, which most callers here treat
     * like null.
     */
    @Nullable
    public List<String> getSynergyParents(ItemStack stack, String synergyId) {
        if (!synergyId.startsWith("synergy_")) return null;

        if (stack.m_41720_() == this && stack.m_41782_()) {
            CompoundTag tag = stack.m_41783_();
            if (tag.m_128425_("Synergies", 9)) {
                ListTag synergyList = tag.m_128437_("Synergies", 10);
                for (Tag synergyTagNBT : synergyList) {
                    CompoundTag synergyTag = (CompoundTag) synergyTagNBT;
                    if (synergyTag.m_128461_("SynergyID").equals(synergyId)) {
                        ListTag parentIds = synergyTag.m_128437_("ParentAbilities", 8);
                        return parentIds.stream()
                                .map(Tag::m_7916_)
                                .collect(Collectors.toList());
                    }
                }
            }
        }

        return null;
    }

    /**
     * Same search as getSynergyParents, but returns the whole matching entry.
     */
    @Nullable
    public CompoundTag getSynergyTag(ItemStack stack, String synergyId) {
        if (!synergyId.startsWith("synergy_")) return null;

        if (stack.m_41720_() == this && stack.m_41782_()) {
            CompoundTag tag = stack.m_41783_();
            if (tag.m_128425_("Synergies", 9)) {
                ListTag synergyList = tag.m_128437_("Synergies", 10);
                for (Tag synergyTagNBT : synergyList) {
                    CompoundTag synergyTag = (CompoundTag) synergyTagNBT;
                    if (synergyTag.m_128461_("SynergyID").equals(synergyId)) {
                        return synergyTag;
                    }
                }
            }
        }

        return null;
    }

    /**
     * For a synergy the flag is set on each parent in turn, each with its own child round trip;
     * otherwise the source relic sets it on a child that is then saved.
     */
    @Override
    public void setAbilityTicking(ItemStack stack, String abilityId, boolean ticking) {
        if (abilityId.startsWith("synergy_")) {
            List<String> parentIds = getSynergyParents(stack, abilityId);
            if (parentIds != null) {
                for (String parentId : parentIds) {
                    setAbilityTicking(stack, parentId, ticking);
                }
            }
        } else {
            RelicItem originRelicItem = getOriginRelicItem(stack, abilityId);
            if (originRelicItem == null) return;

            ItemStack proxyStack = createChildStack(stack, abilityId);
            originRelicItem.setAbilityTicking(proxyStack, abilityId, ticking);
            saveChildStack(stack, abilityId, proxyStack);
        }
    }

    /**
     * Sneaking first tries unfuse; when that does not split the stack, sneaking falls through to
     * super. While the player is already using this very stack, m_19098_ is returned at once.
     * Otherwise each parent relic gets the call on its child stack placed in the hand.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack mainStack = player.m_21120_(hand);

        if (player.m_6144_() && unfuse(level, player, mainStack)) {
            return InteractionResultHolder.m_19090_(ItemStack.f_41583_);
        }

        if (player.m_6117_() && (player.m_21211_() == mainStack)) {
            return InteractionResultHolder.m_19098_(mainStack);
        }

        if (player.m_6144_()) {
            return super.m_7203_(level, player, hand);
        }

        CompoundTag tag = mainStack.m_41784_();
        // Parent ids come from a set, so iteration order is not that of "Parent1" and "Parent2",
        // and that order decides which parent becomes longUseCandidate when both qualify.
        Set<ResourceLocation> parentRelicIds = new HashSet<>(Arrays.asList(
                new ResourceLocation(tag.m_128461_("Parent1")),
                new ResourceLocation(tag.m_128461_("Parent2"))
        ));

        boolean instantActionPerformed = false;
        ResourceLocation longUseCandidate = null;

        for (ResourceLocation relicId : parentRelicIds) {
            RelicItem originRelic = AbilityRelicsData.getInstance(relicId);
            if (originRelic == null) continue;

            ItemStack childStack = createChildStack(mainStack, relicId);

            // A parent whose m_8105_ on its child is above 0 is held back for long use; only the
            // first such parent is kept, and any later one is skipped in this call.
            if (originRelic.m_8105_(childStack) > 0) {
                if (longUseCandidate == null) {
                    longUseCandidate = relicId;
                }
                continue;
            }

            // The child is put in the hand because the parent's handler receives only level,
            // player and hand, not a stack; the main stack is put back right after.
            player.m_21008_(hand, childStack);
            originRelic.m_7203_(level, player, hand);
            player.m_21008_(hand, mainStack);

            instantActionPerformed = true;
            saveChildStack(mainStack, childStack, relicId);
        }

        if (longUseCandidate != null) {
            RelicItem originRelic = AbilityRelicsData.getInstance(longUseCandidate);
            if (originRelic != null) {
                ItemStack childStack = createChildStack(mainStack, longUseCandidate);

                player.m_21008_(hand, childStack);
                originRelic.m_7203_(level, player, hand);

                // Checks whether the parent started using exactly this child stack; the comparison
                // is by reference, so it must happen before the hand is reset.
                boolean didChildStartUsing = player.m_6117_() && (player.m_21211_() == childStack);

                saveChildStack(mainStack, childStack, longUseCandidate);
                player.m_21008_(hand, mainStack);

                // Use then continues on the combined stack, and "active_relic" tells m_5929_ and
                // m_5551_ which parent to forward to.
                if (didChildStartUsing) {
                    player.m_6672_(hand);
                    mainStack.m_41784_().m_128359_("active_relic", longUseCandidate.toString());
                    return InteractionResultHolder.m_19096_(mainStack);
                }
            }
        }

        // m_19090_ when at least one instant parent ran, else m_19098_; a long-use parent that did
        // not start using counts for neither.
        if (instantActionPerformed) {
            return InteractionResultHolder.m_19090_(mainStack);
        } else {
            return InteractionResultHolder.m_19098_(mainStack);
        }
    }

    /**
     * Splits one combined item into a stack of each parent, each built by createChildStack with
     * its abilities, RelicData and leveling. Returns false without changing anything when f_46443_
     * is set on the level, when either parent key is missing, or when either child is m_41619_.
     */
    public boolean unfuse(Level level, Player player, ItemStack combinedStack) {
        if (level.f_46443_) return false;

        CompoundTag tag = combinedStack.m_41783_();
        if (tag == null || !tag.m_128441_("Parent1") || !tag.m_128441_("Parent2")) return false;

        ResourceLocation parent1Id = new ResourceLocation(tag.m_128461_("Parent1"));
        ResourceLocation parent2Id = new ResourceLocation(tag.m_128461_("Parent2"));

        ItemStack stack1 = createChildStack(combinedStack, parent1Id);
        ItemStack stack2 = createChildStack(combinedStack, parent2Id);

        if (stack1.m_41619_() || stack2.m_41619_()) return false;

        // Leveling is sanitized before the children are handed out, so the combined leveling keys
        // do not travel with them.
        sanitizeChildLeveling(stack1, combinedStack);
        sanitizeChildLeveling(stack2, combinedStack);

        // The combined stack is reduced only after both children exist, so a failed split leaves
        // it untouched.
        combinedStack.m_41774_(1);

        // Each child goes to the inventory via m_36054_ and, when that returns false, through
        // m_36176_.
        if (!player.m_150109_().m_36054_(stack1)) {
            player.m_36176_(stack1, false);
        }
        if (!player.m_150109_().m_36054_(stack2)) {
            player.m_36176_(stack2, false);
        }

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11998_, SoundSource.PLAYERS, 1.0f, 1.0f);

        return true;
    }

    /**
     * Removes "cost", "step" and "maxLvl" from the child's "leveling" and caps "level" at the
     * parent relic's default max level; for example level 25 with a default max of 20 becomes 20,
     * while lower levels are kept.
     */
    private void sanitizeChildLeveling(ItemStack childStack, ItemStack parentStack) {
        CompoundTag childTag = childStack.m_41783_();
        if (childTag == null || !childTag.m_128441_("leveling")) return;

        CompoundTag levelingTag = childTag.m_128469_("leveling");

        levelingTag.m_128473_("cost");
        levelingTag.m_128473_("step");
        levelingTag.m_128473_("maxLvl");


        if (childStack.m_41720_() instanceof IRelicItem relicItem) {
            LevelingData defaultLeveling = relicItem.getLevelingData();
            int currentLevel = levelingTag.m_128451_("level");
            int maxLevel = defaultLeveling.getMaxLevel();

            if (currentLevel > maxLevel) {
                levelingTag.m_128405_("level", maxLevel);
            }
        }

        childTag.m_128365_("leveling", levelingTag);
    }

    /**
     * While "active_relic" is set, each use tick goes to that parent on a new child stack and is
     * saved at once, so state the parent keeps between ticks survives; without the key the base
     * behaviour runs.
     */
    @Override
    public void m_5929_(Level level, LivingEntity player, ItemStack mainStack, int count) {
        CompoundTag tag = mainStack.m_41783_();

        if (tag != null && tag.m_128441_("active_relic")) {
            ResourceLocation relicId = new ResourceLocation(tag.m_128461_("active_relic"));
            RelicItem originRelic = AbilityRelicsData.getInstance(relicId);

            if (originRelic != null) {
                ItemStack childStack = createChildStack(mainStack, relicId);
                originRelic.m_5929_(level, player, childStack, count);
                saveChildStack(mainStack, childStack, relicId);
            }
        } else {
            super.m_5929_(level, player, mainStack, count);
        }
    }

    /**
     * Forwards the release to the active parent, then removes "active_relic" even when the parent
     * has no instance, so later uses start from the base behaviour.
     */
    @Override
    public void m_5551_(ItemStack mainStack, Level level, LivingEntity player, int timeLeft) {
        CompoundTag tag = mainStack.m_41783_();

        if (tag != null && tag.m_128441_("active_relic")) {
            ResourceLocation relicId = new ResourceLocation(tag.m_128461_("active_relic"));
            RelicItem originRelic = AbilityRelicsData.getInstance(relicId);

            if (originRelic != null) {
                ItemStack childStack = createChildStack(mainStack, relicId);
                originRelic.m_5551_(childStack, level, player, timeLeft);
                saveChildStack(mainStack, childStack, relicId);
            }

            tag.m_128473_("active_relic");
        } else {
            super.m_5551_(mainStack, level, player, timeLeft);
        }
    }

    /**
     * Fixed at 72000 for the combined stack; each parent's own value is consulted on its child in
     * m_7203_ to choose instant or long use.
     */
    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }

    /**
     * Sums slot sizes over all abilities, asking the source relic once per ability with that
     * ability's child stack. A relic that brings two abilities is asked twice, so if it grants one
     * slot of some id the sum for that id is 2.
     */
    @Override
    public RelicSlotModifier getSlotModifiers(ItemStack stack) {
        RelicSlotModifier.RelicSlotModifierBuilder finalModifiers = RelicSlotModifier.builder();
        Set<String> abilities = getAbilities(stack);
        Map<String, Integer> slotCounts = new HashMap<>();

        for (String abilityId : abilities) {
            RelicItem originRelicItem = getOriginRelicItem(stack, abilityId);
            if (originRelicItem == null) continue;

            ItemStack proxyStack = createChildStack(stack, abilityId);
            RelicSlotModifier parentModifiers = originRelicItem.getSlotModifiers(proxyStack);

            if (parentModifiers != null) {
                List<Pair<String, Integer>> parentEntries = parentModifiers.getModifiers();
                for (Pair<String, Integer> entry : parentEntries) {
                    String slotId = entry.getKey();
                    int size = entry.getValue();
                    // merge with Integer::sum adds sizes for a slot id already seen; 1 and 2 for
                    // the same id give 3.
                    slotCounts.merge(slotId, size, Integer::sum);
                }
            }
        }

        for (Map.Entry<String, Integer> finalEntry : slotCounts.entrySet()) {
            finalModifiers.entry(Pair.of(finalEntry.getKey(), finalEntry.getValue()));
        }

        return finalModifiers.build();
    }

    /**
     * The renderer is created on the first request and then reused by this extension instance.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new CombinedRelicRenderer();
                }
                return renderer;
            }
        });
    }

    /**
     * Empty data that getRelicData returns when no suitable current stack exists.
     */
    @Override
    public RelicData constructDefaultRelicData() {
        return RelicData.builder().build();
    }



    /**
     * Synergies have no points of their own and report 0; other ids read points from the source
     * relic's child stack, 0 when the origin is unknown.
     */
    @Override
    public int getAbilityPoints(ItemStack stack, String abilityId) {
        if (abilityId.startsWith("synergy_")) return 0;
        RelicItem originRelicItem = getOriginRelicItem(stack, abilityId);
        if (originRelicItem == null) return 0;

        ItemStack childStack = createChildStack(stack, abilityId);
        return originRelicItem.getAbilityPoints(childStack, abilityId);
    }

    /**
     * Synergy ids are ignored; points are set on the child and saved back into the ability's
     * "AbilityData" record.
     */
    @Override
    public void setAbilityPoints(ItemStack stack, String abilityId, int amount) {
        if (abilityId.startsWith("synergy_")) return;
        RelicItem originRelicItem = getOriginRelicItem(stack, abilityId);
        if (originRelicItem == null) return;

        ItemStack childStack = createChildStack(stack, abilityId);
        originRelicItem.setAbilityPoints(childStack, abilityId, amount);
        saveChildStack(stack, abilityId, childStack);
    }

    /**
     * Same round trip as setAbilityPoints, adding amount on the child instead of replacing the
     * value.
     */
    @Override
    public void addAbilityPoints(ItemStack stack, String abilityId, int amount) {
        if (abilityId.startsWith("synergy_")) return;
        RelicItem originRelicItem = getOriginRelicItem(stack, abilityId);
        if (originRelicItem == null) return;

        ItemStack childStack = createChildStack(stack, abilityId);
        originRelicItem.addAbilityPoints(childStack, abilityId, amount);
        saveChildStack(stack, abilityId, childStack);
    }

    /**
     * Synergy values read as 0.0; other values come from the source relic evaluated on the child
     * stack for the given points.
     */
    @Override
    public double getAbilityValue(ItemStack stack, String abilityId, String stat, int points) {
        if (abilityId.startsWith("synergy_")) return 0.0;
        RelicItem originRelicItem = getOriginRelicItem(stack, abilityId);
        if (originRelicItem == null) return 0.0;

        ItemStack childStack = createChildStack(stack, abilityId);
        return originRelicItem.getAbilityValue(childStack, abilityId, stat, points);
    }

    /**
     * Same as the overload above, with the points taken from the child stack by the source relic.
     */
    @Override
    public double getAbilityValue(ItemStack stack, String abilityId, String stat) {
        if (abilityId.startsWith("synergy_")) return 0.0;
        RelicItem originRelicItem = getOriginRelicItem(stack, abilityId);
        if (originRelicItem == null) return 0.0;

        ItemStack childStack = createChildStack(stack, abilityId);
        return originRelicItem.getAbilityValue(childStack, abilityId, stat);
    }

    /**
     * Writes through a child round trip; synergy ids and abilities with no origin change nothing.
     */
    @Override
    public void setAbilityValue(ItemStack stack, String abilityId, String stat, double value) {
        if (abilityId.startsWith("synergy_")) return;
        RelicItem originRelicItem = getOriginRelicItem(stack, abilityId);
        if (originRelicItem == null) return;

        ItemStack childStack = createChildStack(stack, abilityId);
        originRelicItem.setAbilityValue(childStack, abilityId, stat, value);
        saveChildStack(stack, abilityId, childStack);
    }

    /**
     * 0.0 for synergies and unknown origins; otherwise the source relic's initial value on the
     * child.
     */
    @Override
    public double getAbilityInitialValue(ItemStack stack, String abilityId, String stat) {
        if (abilityId.startsWith("synergy_")) return 0.0;
        RelicItem originRelicItem = getOriginRelicItem(stack, abilityId);
        if (originRelicItem == null) return 0.0;

        ItemStack childStack = createChildStack(stack, abilityId);
        return originRelicItem.getAbilityInitialValue(childStack, abilityId, stat);
    }

    /**
     * Synergies never upgrade; for other ids the source relic decides on the child, which carries
     * the combined "leveling".
     */
    @Override
    public boolean mayUpgrade(ItemStack stack, String abilityId) {
        if (abilityId.startsWith("synergy_")) return false;
        RelicItem originRelicItem = getOriginRelicItem(stack, abilityId);
        if (originRelicItem == null) return false;

        ItemStack childStack = createChildStack(stack, abilityId);
        return originRelicItem.mayUpgrade(childStack, abilityId);
    }

    /**
     * 0 for synergies and unknown origins; otherwise the source relic's figure on the child stack.
     */
    @Override
    public int getUpgradeRequiredExperience(ItemStack stack, String abilityId) {
        if (abilityId.startsWith("synergy_")) return 0;
        RelicItem originRelicItem = getOriginRelicItem(stack, abilityId);
        if (originRelicItem == null) return 0;

        ItemStack childStack = createChildStack(stack, abilityId);
        return originRelicItem.getUpgradeRequiredExperience(childStack, abilityId);
    }

    /**
     * Looks up a stat in the ability data from getAbilityData; null when the stats map is missing
     * or has no such stat.
     */
    public StatData getStatData(String abilityId, String statId) {
        AbilityData abilityData = getAbilityData(abilityId);
        if (abilityData != null && abilityData.getStats() != null) {
            return abilityData.getStats().get(statId);
        }
        return null;
    }

    /**
     * Synergy stats always report getMaxQuality(), whatever the parents' stats are.
     */
    @Override
    public int getStatQuality(ItemStack stack, String abilityId, String statId) {
        if (abilityId.startsWith("synergy_")) return getMaxQuality();
        RelicItem originRelicItem = getOriginRelicItem(stack, abilityId);
        if (originRelicItem == null) return 0;

        ItemStack childStack = createChildStack(stack, abilityId);
        return originRelicItem.getStatQuality(childStack, abilityId, statId);
    }

    /**
     * A synergy averages the quality of its first two parents with integer division, for example 5
     * and 8 give 6; fewer than two parents give 0, and parents after the second are ignored.
     */
    @Override
    public int getAbilityQuality(ItemStack stack, String abilityId) {
        if (abilityId.startsWith("synergy_")) {
            List<String> parents = getSynergyParents(stack, abilityId);
            if (parents == null || parents.size() < 2) return 0;

            int q1 = getAbilityQuality(stack, parents.get(0));
            int q2 = getAbilityQuality(stack, parents.get(1));

            return (q1 + q2) / 2;
        }

        RelicItem originRelicItem = getOriginRelicItem(stack, abilityId);
        if (originRelicItem == null) return 0;

        ItemStack childStack = createChildStack(stack, abilityId);
        return originRelicItem.getAbilityQuality(childStack, abilityId);
    }

    /**
     * Asks a parent relic for its relic quality on a child built for that whole relic; 0 when the
     * relic has no instance.
     */
    private int getChildRelicQuality(ItemStack mainStack, ResourceLocation relicId) {
        RelicItem item = AbilityRelicsData.getInstance(relicId);
        if (item == null) return 0;

        ItemStack child = createChildStack(mainStack, relicId);
        return item.getRelicQuality(child);
    }

    /**
     * Empty map for synergies and unknown origins.
     */
    @Override
    public Map<String, Double> getAbilityInitialValues(ItemStack stack, String abilityId) {
        if (abilityId.startsWith("synergy_")) return Collections.emptyMap();
        RelicItem originRelicItem = getOriginRelicItem(stack, abilityId);
        if (originRelicItem == null) return Collections.emptyMap();

        ItemStack childStack = createChildStack(stack, abilityId);
        return originRelicItem.getAbilityInitialValues(childStack, abilityId);
    }

    /**
     * Averages ability quality over "CombinedAbilities" with integer division and caps the result
     * at 10: 9 and 12 give 10, 6 and 7 give 6. Returns 0 when "Parent1" is missing or there are no
     * abilities; synergies are not counted.
     */
    @Override
    public int getRelicQuality(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("Parent1")) {
            List<String> abilities = getSingleAbilities(stack);
            if (abilities.isEmpty()) return 0;

            int sum = 0;
            int count = 0;
            for (String ability : abilities) {
                sum += getAbilityQuality(stack, ability);
                count++;
            }

            if (count == 0) return 0;
            return Math.min(10, sum / count);
        }
        return 0;
    }
}
