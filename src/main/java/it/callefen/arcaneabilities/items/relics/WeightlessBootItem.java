/*
 * Defines a wearable relic with three abilities and applies their effects. The static builder sets
 * each ability's stats, castActiveAbility handles the one instantaneous ability, and a Forge event
 * handler applies the two toggleable ones whenever the wearer takes a fall. Both paths read
 * current stat values through getAbilityValue on the same ItemStack, so the numbers set in
 * constructDefaultRelicData drive everything else. The fall handler is static and reaches the item
 * through the player's equipped curio, not through an instance.
 */
package it.callefen.arcaneabilities.items.relics;

import it.hurts.sskirillss.relics.items.relics.base.IRelicItem;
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
import it.hurts.sskirillss.relics.items.relics.base.data.loot.misc.LootCollections;
import it.hurts.sskirillss.relics.items.relics.base.data.style.StyleData;
import it.hurts.sskirillss.relics.items.relics.base.data.style.TooltipData;
import it.hurts.sskirillss.relics.utils.EntityUtils;
import it.hurts.sskirillss.relics.utils.MathUtils;
import it.hurts.sskirillss.relics.utils.ParticleUtils;
import it.callefen.arcaneabilities.init.ItemRegistry;
import it.callefen.arcaneabilities.items.ArcaneItem;
import it.callefen.arcaneabilities.utils.ABLootCollections;

import java.awt.Color;

import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Abilities are addressed by string ids, and the same literals ("light_step", "parachute_descent",
 * "air_strike") must match in the builder, the cast handler and the event handler, or lookups will
 * not line up.
 */
public class WeightlessBootItem extends RelicItem implements ArcaneItem {

    public WeightlessBootItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC));
    }

    @Override
    public RelicData constructDefaultRelicData() {
        // Each stat gets two initial bounds and an ADD upgrade step. Delay is the only stat whose
        // bounds run high to low and whose step is negative (-1), so upgrades shorten it. The
        // damage formatter rounds to one decimal and then casts to int, so 6.7 shows as 6, while
        // radius keeps its decimal.
        return RelicData.builder()
                .abilities(AbilitiesData.builder()
                        .ability(AbilityData.builder("light_step")
                                .maxLevel(5)
                                .active(CastData.builder()
                                        .type(CastType.TOGGLEABLE)
                                        .build())
                                .stat(StatData.builder("modifier")
                                        .initialValue(10D, 60D)
                                        .upgradeModifier(UpgradeOperation.ADD, 1D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())
                                .stat(StatData.builder("heal")
                                        .initialValue(0.5D, 2D)
                                        .thresholdValue(0D, 2D)
                                        .upgradeModifier(UpgradeOperation.ADD, 0.5D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())
                                .build())
                        .ability(AbilityData.builder("parachute_descent")
                                .maxLevel(10)
                                .active(CastData.builder()
                                        .type(CastType.INSTANTANEOUS)
                                        .build())
                                .stat(StatData.builder("delay")
                                        .initialValue(60D, 10D)
                                        .upgradeModifier(UpgradeOperation.ADD, -1D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())
                                .build())
                        .ability(AbilityData.builder("air_strike")
                                .active(CastData.builder()
                                        .type(CastType.TOGGLEABLE)
                                        .build())
                                .maxLevel(5)
                                .stat(StatData.builder("radius")
                                        .initialValue(2D, 5D)
                                        .thresholdValue(4D, 6D)
                                        .upgradeModifier(UpgradeOperation.ADD, 2D)
                                        .formatValue(x -> MathUtils.round(x, 1))
                                        .build())
                                .stat(StatData.builder("damage")
                                        .initialValue(1D, 6D)
                                        .thresholdValue(6D, 13D)
                                        .upgradeModifier(UpgradeOperation.ADD, 1D)
                                        .formatValue(x -> (int) MathUtils.round(x, 1))
                                        .build())
                                .build())
                        .build())
                .leveling(new LevelingData(100, 20, 100))
                .style(StyleData.builder()
                        .tooltip(TooltipData.builder()
                                .borderTop(0xFFFFB570)
                                .borderBottom(0xFF3D6E70)
                                .build())
                        .build())
                .loot(LootData.builder()
                        .entry(LootCollections.COLD)
                        .entry(ABLootCollections.LEGENDARY)
                        .build())
                .build();
    }

    /**
     * Only "parachute_descent" is handled here; other ids, and the type and stage arguments, are
     * ignored. The delay stat is multiplied by 20 to turn seconds into game ticks.
     */
    @Override
    public void castActiveAbility(ItemStack stack, Player player, String ability, CastType type, CastStage stage) {
        if (ability.equals("parachute_descent")) {
            // The int cast applies to the stat before the multiply. A delay of 30.7 therefore
            // gives 30 * 20 = 600 ticks of effect at amplifier 1, with both boolean flags false.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, (int) getAbilityValue(stack, "parachute_descent", "delay") * 20, 1, false, false));
            // Here the cast wraps the whole product, so the cooldown is half again the effect
            // length and keeps the fraction until the end: 30.7 * 20 * 1.5 = 921 ticks, against
            // 600 for the effect.
            setAbilityCooldown(stack, "parachute_descent", (int) (getAbilityValue(stack, "parachute_descent", "delay") * 20 * 1.5f));
            spreadExperience(player, stack, 1);
        }
    }

    /**
     * Registered on the Forge bus under the arcane_abilities mod id, so onLivingFall runs for
     * every living entity's fall, not only for wearers.
     */
    @Mod.EventBusSubscriber(modid = "arcane_abilities", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class GeneralEvents {
        @SubscribeEvent
        public static void onLivingFall(LivingFallEvent event) {
            Entity entity = event.getEntity();
            if (entity instanceof Player player) {
                ItemStack stack = EntityUtils.findEquippedCurio(player, ItemRegistry.WEIGHTLESS_BOOT.get());
                if (stack.m_41720_() instanceof IRelicItem relic) {
                    // Ability: "light_step"
                    if (relic.isAbilityTicking(stack, "light_step")) {
                        // The stat is truncated to int first, so 25.9 acts as 25: reduction 0.25,
                        // damage multiplier 0.75.
                        int modifier = (int) relic.getAbilityValue(stack, "light_step", "modifier");
                        // The modifier stat is a percentage: 10 cuts a tenth of the damage.
                        float reduction = modifier * 0.01f;
                        // The clamp to 0..0.6 keeps the damage multiplier between 0.4 and 1.0,
                        // however far upgrades raise the modifier.
                        reduction = Mth.m_14036_(reduction, 0.0f, 0.6f);
                        event.setDamageMultiplier(1.0F - reduction);

                        // The heal stat is passed to m_5634_ on every fall while light_step is
                        // toggled on, whatever the fall distance.
                        player.m_5634_((float) relic.getAbilityValue(stack, "light_step", "heal"));
                    }

                    // Ability: "air_strike"
                    if (relic.isAbilityTicking(stack, "air_strike") && event.getDistance() >= 6.0F) {
                        // Half the radius stat feeds both the particle call and m_82400_ on the
                        // player's box. A radius stat of 5 gives 2.5 in both places.
                        float radius = (float) relic.getAbilityValue(stack, "air_strike", "radius");
                        it.callefen.arcaneabilities.utils.ParticleUtils.spawnCylLine(player.m_9236_(), ParticleUtils.constructSimpleSpark(Color.WHITE, 0.4F, 60, 0.85f), player.m_20182_(), player.m_20182_(), 20, 0.2, radius / 2f, radius / 2f);
                        var affected = player.m_9236_().m_45976_(LivingEntity.class, player.m_20191_().m_82400_(radius / 2f));
                        // Every LivingEntity found except the player takes the damage stat, which
                        // is read again on each iteration.
                        for (LivingEntity e : affected) {
                            if (e != player) {
                                e.m_6469_(player.m_9236_().m_269111_().m_269425_(), (float) relic.getAbilityValue(stack, "air_strike", "damage"));
                                // Experience is granted once per target for which m_21224_ returns
                                // false after the hit, so one fall can grant several points.
                                if (!e.m_21224_()) {
                                    relic.spreadExperience(player, stack, 1);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
