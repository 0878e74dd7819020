// Stand-in for the relics library: it.hurts.sskirillss.relics.items.relics.base.IRelicItem, written from this mod's calls.
package it.hurts.sskirillss.relics.items.relics.base;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import it.hurts.sskirillss.relics.api.events.leveling.ExperienceAddEvent;
import it.hurts.sskirillss.relics.items.relics.base.data.RelicData;
import it.hurts.sskirillss.relics.items.relics.base.data.RelicSlotModifier;
import it.hurts.sskirillss.relics.items.relics.base.data.RelicStorage;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastStage;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastType;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.AbilityData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.LevelingData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.StatData;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import org.apache.commons.lang3.tuple.MutablePair;

/**
 * A relic's per-stack state lives in its stack's tag: "leveling" {level, experience, points} and
 * "abilities" {id: {stats: {stat: value}, points, cooldown, cooldown_cap, ticking}}. Stats are
 * rolled inside their initial ranges; reading never writes the tag.
 */
public interface IRelicItem {
    RelicData constructDefaultRelicData();

    default RelicData getRelicData() {
        return RelicStorage.RELICS.computeIfAbsent(this, relic -> constructDefaultRelicData());
    }

    default AbilityData getAbilityData(String ability) {
        return getRelicData().getAbilities().getAbilities().get(ability);
    }

    default LevelingData getLevelingData() {
        return getRelicData().getLeveling();
    }

    default RelicSlotModifier getSlotModifiers(ItemStack stack) {
        return RelicSlotModifier.builder().build();
    }

    default void castActiveAbility(ItemStack stack, Player player, String ability, CastType type, CastStage stage) {
    }

    default void tickActiveAbilitySelection(ItemStack stack, Player player, String ability) {
    }

    default boolean canPlayerUseActiveAbility(Player player, ItemStack stack, String ability) {
        AbilityData data = getAbilityData(ability);

        return data != null && data.getCastData() != null && getLevel(stack) >= data.getRequiredLevel() && !isAbilityOnCooldown(stack, ability)
                && data.getCastData().getCastPredicates().values().stream().allMatch(predicate -> predicate.apply(player, stack));
    }

    private static CompoundTag child(CompoundTag tag, String key) {
        if (!tag.m_128425_(key, 10))
            tag.m_128365_(key, new CompoundTag());

        return tag.m_128469_(key);
    }

    private static CompoundTag leveling(ItemStack stack) {
        return stack.m_41783_() == null ? new CompoundTag() : stack.m_41783_().m_128469_("leveling");
    }

    /**
     * The ability's compound. A missing one is made with its stats rolled (seeded by the stack, so
     * each read of the same stack sees the same roll) and is put in the tag only for a write; the
     * relic's tick writes every ability's compound.
     */
    private CompoundTag abilityTag(ItemStack stack, String ability, boolean write) {
        AbilityData data = getAbilityData(ability);
        CompoundTag abilities = stack.m_41783_() == null ? new CompoundTag() : stack.m_41783_().m_128469_("abilities");

        if (abilities.m_128441_(ability))
            return abilities.m_128469_(ability);

        CompoundTag tag = new CompoundTag(), stats = new CompoundTag();

        if (data != null) {
            data.getStats().forEach((id, stat) -> {
                double worst = stat.getInitialValue().getKey(), best = stat.getInitialValue().getValue();
                Random random = new Random(System.identityHashCode(stack) * 31L + (ability + ":" + id).hashCode());

                stats.m_128347_(id, worst + (best - worst) * random.nextDouble());
            });

            tag.m_128365_("stats", stats);

            if (write)
                child(stack.m_41784_(), "abilities").m_128365_(ability, tag);
        }

        return tag;
    }

    private StatData statData(String ability, String stat) {
        AbilityData data = getAbilityData(ability);

        return data == null ? null : data.getStats().get(stat);
    }

    default double getAbilityInitialValue(ItemStack stack, String ability, String stat) {
        return abilityTag(stack, ability, false).m_128469_("stats").m_128459_(stat);
    }

    default Map<String, Double> getAbilityInitialValues(ItemStack stack, String ability) {
        CompoundTag stats = abilityTag(stack, ability, false).m_128469_("stats");
        Map<String, Double> values = new LinkedHashMap<>();

        for (String stat : stats.m_128431_())
            values.put(stat, stats.m_128459_(stat));

        return values;
    }

    default void setAbilityValue(ItemStack stack, String ability, String stat, double value) {
        child(abilityTag(stack, ability, true), "stats").m_128347_(stat, value);
    }

    /** The stored value upgraded by the given points; 0 for a stat the ability does not have. */
    default double getAbilityValue(ItemStack stack, String ability, String stat, int points) {
        StatData data = statData(ability, stat);

        if (data == null)
            return 0;

        double base = getAbilityInitialValue(stack, ability, stat), step = data.getUpgradeModifier();
        double value = switch (data.getUpgradeOperation()) {
            case ADD -> base + step * points;
            case MULTIPLY_BASE -> base * (1 + step * points);
            case MULTIPLY_TOTAL -> base * Math.pow(1 + step, points);
        };
        MutablePair<Double, Double> threshold = data.getThresholdValue();

        return threshold == null ? value : Math.max(threshold.getKey(), Math.min(threshold.getValue(), value));
    }

    default double getAbilityValue(ItemStack stack, String ability, String stat) {
        return getAbilityValue(stack, ability, stat, getAbilityPoints(stack, ability));
    }

    default int getMaxQuality() {
        return 10;
    }

    /** How far the stored value lies from the worst toward the best end of its initial range, 0 to getMaxQuality(). */
    default int getStatQuality(ItemStack stack, String ability, String stat) {
        StatData data = statData(ability, stat);

        if (data == null)
            return 0;

        double worst = data.getInitialValue().getKey(), best = data.getInitialValue().getValue();
        double part = worst == best ? 1 : (getAbilityInitialValue(stack, ability, stat) - worst) / (best - worst);

        return (int) Math.round(Math.max(0, Math.min(1, part)) * getMaxQuality());
    }

    /** Mean of the ability's stat qualities; an ability without stats has nothing to roll and is at the best. */
    default int getAbilityQuality(ItemStack stack, String ability) {
        AbilityData data = getAbilityData(ability);

        return data == null ? 0 : (int) data.getStats().keySet().stream().mapToInt(stat -> getStatQuality(stack, ability, stat)).average().orElse(getMaxQuality());
    }

    default int getRelicQuality(ItemStack stack) {
        return (int) getRelicData().getAbilities().getAbilities().keySet().stream().mapToInt(ability -> getAbilityQuality(stack, ability)).average().orElse(0);
    }

    default int getAbilityPoints(ItemStack stack, String ability) {
        return abilityTag(stack, ability, false).m_128451_("points");
    }

    default void setAbilityPoints(ItemStack stack, String ability, int amount) {
        abilityTag(stack, ability, true).m_128405_("points", amount);
    }

    default void addAbilityPoints(ItemStack stack, String ability, int amount) {
        setAbilityPoints(stack, ability, getAbilityPoints(stack, ability) + amount);
    }

    /** An upgrade takes requiredPoints of the relic's points (one comes with each level) while the ability is under its max level. */
    default boolean mayUpgrade(ItemStack stack, String ability) {
        AbilityData data = getAbilityData(ability);

        return data != null && !data.getStats().isEmpty() && getAbilityPoints(stack, ability) < data.getMaxLevel()
                && leveling(stack).m_128451_("points") >= data.getRequiredPoints();
    }

    /** Player experience an upgrade costs: grows with the points the ability already has. */
    default int getUpgradeRequiredExperience(ItemStack stack, String ability) {
        AbilityData data = getAbilityData(ability);

        return data == null ? 0 : data.getRequiredPoints() * (getAbilityPoints(stack, ability) + 1) * 10;
    }

    default int getAbilityCooldown(ItemStack stack, String ability) {
        return abilityTag(stack, ability, false).m_128451_("cooldown");
    }

    default int getAbilityCooldownCap(ItemStack stack, String ability) {
        return abilityTag(stack, ability, false).m_128451_("cooldown_cap");
    }

    default boolean isAbilityOnCooldown(ItemStack stack, String ability) {
        return getAbilityCooldown(stack, ability) > 0;
    }

    default void setAbilityCooldown(ItemStack stack, String ability, int ticks) {
        CompoundTag tag = abilityTag(stack, ability, true);

        tag.m_128405_("cooldown", ticks);
        tag.m_128405_("cooldown_cap", ticks);
    }

    /** A cooldown started from 0 sets its cap; one that runs on keeps the larger cap. */
    default void addAbilityCooldown(ItemStack stack, String ability, int ticks) {
        CompoundTag tag = abilityTag(stack, ability, true);
        int old = tag.m_128451_("cooldown"), now = Math.max(0, old + ticks);

        tag.m_128405_("cooldown", now);
        tag.m_128405_("cooldown_cap", old > 0 ? Math.max(now, tag.m_128451_("cooldown_cap")) : now);
    }

    default boolean isAbilityTicking(ItemStack stack, String ability) {
        return abilityTag(stack, ability, false).m_128471_("ticking");
    }

    default void setAbilityTicking(ItemStack stack, String ability, boolean ticking) {
        abilityTag(stack, ability, true).m_128379_("ticking", ticking);
    }

    default int getLevel(ItemStack stack) {
        return leveling(stack).m_128451_("level");
    }

    /** Adds experience, levelling up (one relic point per level) while it covers the next level's cost. */
    default void addExperience(ItemStack stack, int amount) {
        CompoundTag tag = child(stack.m_41784_(), "leveling");
        LevelingData data = getLevelingData();
        int level = tag.m_128451_("level"), experience = tag.m_128451_("experience") + amount, points = tag.m_128451_("points");

        while (level < data.getMaxLevel() && experience >= data.getInitialCost() + data.getStep() * level) {
            experience -= data.getInitialCost() + data.getStep() * level;
            level++;
            points++;
        }

        tag.m_128405_("level", level);
        tag.m_128405_("experience", level < data.getMaxLevel() ? experience : 0);
        tag.m_128405_("points", points);
    }

    /** Posts ExperienceAddEvent; unless a listener cancels it, adds the event's amount. */
    default void spreadExperience(LivingEntity entity, ItemStack stack, int amount) {
        ExperienceAddEvent event = new ExperienceAddEvent(entity, stack, amount);

        MinecraftForge.EVENT_BUS.post(event);

        if (!event.isCanceled())
            addExperience(stack, event.getAmount());
    }
}
