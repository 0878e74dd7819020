/*
 * Defines a relic with one instant ability, stellar_shower, whose radius, damage and duration
 * stats rise with its level. A cast spawns a StellarShowerEntity 30 above the player and fills it
 * from the stack's current stat values and ability points. It then starts a cooldown and gives
 * experience. Any other ability name passed to castActiveAbility does nothing.
 */
package it.callefen.arcaneabilities.items.relics;

import it.hurts.sskirillss.relics.items.relics.base.RelicItem;
import it.hurts.sskirillss.relics.items.relics.base.data.RelicData;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.CastData;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastStage;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastType;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.AbilitiesData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.AbilityData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.LevelingData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.StatData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.misc.UpgradeOperation;
import it.hurts.sskirillss.relics.items.relics.base.data.loot.LootData;
import it.hurts.sskirillss.relics.items.relics.base.data.style.StyleData;
import it.hurts.sskirillss.relics.items.relics.base.data.style.TooltipData;
import it.hurts.sskirillss.relics.utils.MathUtils;
import it.callefen.arcaneabilities.entities.StellarShowerEntity;
import it.callefen.arcaneabilities.init.EntityRegistry;
import it.callefen.arcaneabilities.items.ArcaneItem;
import it.callefen.arcaneabilities.utils.ABLootCollections;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Relic with one instantaneous ability that calls a star shower down around the caster.
 */
public class StellarSphere extends RelicItem implements ArcaneItem {
    public StellarSphere() { super(new Properties().m_41487_(1).m_41497_(Rarity.EPIC)); }

    /**
     * formatValue only shapes how each stat is shown, as a whole number. castActiveAbility reads
     * the values unrounded apart from the float casts, so a radius of 4.6 is shown as 5 but handed
     * to the shower as 4.6.
     */
    @Override
    public RelicData constructDefaultRelicData() {
        // maxLevel 5 keeps the drop period from points (4 - points * 0.7, rounded) at 1 or more.
        return RelicData.builder()
                .abilities(AbilitiesData.builder()
                        .ability(AbilityData.builder("stellar_shower")
                                .maxLevel(5)
                                .active(CastData.builder()
                                        .type(CastType.INSTANTANEOUS)
                                        .build())

                                .stat(StatData.builder("radius")
                                        .initialValue(3D, 6D)
                                        .upgradeModifier(UpgradeOperation.ADD, 1D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())

                                .stat(StatData.builder("damage")
                                        .initialValue(4D, 8D)
                                        .upgradeModifier(UpgradeOperation.MULTIPLY_BASE, 0.2D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())

                                .stat(StatData.builder("duration")
                                        .initialValue(5D, 10D)
                                        .upgradeModifier(UpgradeOperation.ADD, 1D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())
                                .build())
                        .build())

                .leveling(new LevelingData(100, 10, 200))
                .style(StyleData.builder().tooltip(TooltipData.builder().borderTop(0xFF4F6A8D).borderBottom(0xFF002E5D).build()).build())
                .loot(LootData.builder().entry(ABLootCollections.RARE).entry(ABLootCollections.LEGENDARY).build())
                .build();
    }

    @Override
    public void castActiveAbility(ItemStack stack, Player player, String ability, CastType type, CastStage stage) {
        // Only this name leads to a cast; for any other the method returns without a spawn, a
        // cooldown or experience.
        if (ability.equals("stellar_shower")) {
            Level level = player.m_9236_();
            StellarShowerEntity shower = new StellarShowerEntity(EntityRegistry.STELLAR_SHOWER.get(), level);

            // Placed 30 above the player, like the Icy Crystal's whirlwind.
            shower.m_146884_(new Vec3(player.m_20185_(), player.m_20186_() + 30, player.m_20189_()));
            shower.setRadius((float) getAbilityValue(stack, "stellar_shower", "radius"));
            // Frequency comes from ability points, not from a stat. Points 0 give round(4)=4, 1
            // gives round(3.3)=3, 2 gives round(2.6)=3, 3 gives round(1.9)=2 and 4 gives
            // round(1.2)=1. Points 5 give round(0.5)=1, because Math.round rounds halves up.
            shower.setFrequency((int) Math.round(4 - getAbilityPoints(stack, "stellar_shower") * 0.7));
            // Damage, like the lifetime two lines down, reads a stat value. A duration of 7.5
            // gives a lifetime of 130 + round(150) = 280.
            shower.setDamage((float) getAbilityValue(stack, "stellar_shower", "damage"));
            // Drops start after 130 ticks, so the duration in seconds is added on top of that.
            shower.setLifeTime(130 + (int) Math.round(getAbilityValue(stack, "stellar_shower", "duration") * 20));
            shower.m_5602_(player);
            // The shower keeps the stack the cast was made with, not a copy made here.
            shower.setStack(stack);

            // The shower is handed to the level only after every setter above has run, so it never
            // enters it with unset values.
            level.m_7967_(shower);

            // The cooldown of 600 is started on every cast that reaches this point. CombineTest
            // counts a combined sphere's cooldown down by one per player tick.
            addAbilityCooldown(stack, "stellar_shower", 600);
            spreadExperience(player, stack, 2);
        }
    }
}
