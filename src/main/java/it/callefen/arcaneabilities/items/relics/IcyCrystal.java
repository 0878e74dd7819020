/*
 * Defines a wearable relic with three instant abilities whose stat values come from the relic data
 * built in constructDefaultRelicData. castActiveAbility picks a branch by the ability name string,
 * reads the current stats through getAbilityValue, then spawns an entity or applies effects, sets
 * or adds a cooldown and spreads experience. curioTick rescans the same frosty_shackles radius on
 * each call while the item is worn. It marks every other entity that carries the effect the
 * shackles apply, so the sparks last exactly as long as that effect. Ability and stat names are
 * plain strings that must match between the builder and every lookup.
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
import it.hurts.sskirillss.relics.items.relics.base.data.loot.misc.LootCollections;
import it.hurts.sskirillss.relics.items.relics.base.data.style.StyleData;
import it.hurts.sskirillss.relics.items.relics.base.data.style.TooltipData;
import it.hurts.sskirillss.relics.utils.MathUtils;
import it.hurts.sskirillss.relics.utils.ParticleUtils;
import it.callefen.arcaneabilities.entities.SnowballEntity;
import it.callefen.arcaneabilities.entities.VortexEntity;
import it.callefen.arcaneabilities.init.EntityRegistry;
import it.callefen.arcaneabilities.items.ArcaneItem;

import java.awt.Color;
import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import top.theillusivec4.curios.api.SlotContext;

public class IcyCrystal extends RelicItem implements ArcaneItem {
    public IcyCrystal() { super(new Properties().m_41487_(1).m_41497_(Rarity.EPIC)); }

    @Override
    public RelicData constructDefaultRelicData() {
        // Each stat gives an initial range, an upgrade operation and a step; negative ADD steps,
        // as on dmg, damage and delay, make the value fall as the ability is upgraded. formatValue
        // only changes the shown number: a radius of 3.6 rounds to 4, while stun keeps two
        // decimals, so 0.137 shows as 0.14.
        return RelicData.builder()
                .abilities(AbilitiesData.builder()
                        .ability(AbilityData.builder("snowy_whirlwind")
                                .maxLevel(4)
                                .active(CastData.builder()
                                        .type(CastType.INSTANTANEOUS)
                                        .build())

                                .requiredPoints(2).stat(StatData.builder("radius")
                                        .initialValue(3D, 8D)
                                        .upgradeModifier(UpgradeOperation.ADD, 1D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())

                                .stat(StatData.builder("dmg")
                                        .initialValue(32D, 14D)
                                        .upgradeModifier(UpgradeOperation.ADD, -1D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())
                                .build())

                        .ability(AbilityData.builder("frosty_shackles")
                                .active(CastData.builder()
                                        .type(CastType.INSTANTANEOUS).build())

                                .stat(StatData.builder("duration")
                                        .initialValue(4D, 10D)
                                        .upgradeModifier(UpgradeOperation.ADD, 1D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())

                                .stat(StatData.builder("radius")
                                        .initialValue(3D, 7D)
                                        .upgradeModifier(UpgradeOperation.MULTIPLY_BASE, 0.5D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())
                                .build())

                        .ability(AbilityData.builder("icy_projectiles")
                                .maxLevel(2)
                                .active(CastData.builder().type(CastType.INSTANTANEOUS)
                                        .build())

                                .stat(StatData.builder("size")
                                        .initialValue(14D, 32D)
                                        .upgradeModifier(UpgradeOperation.MULTIPLY_BASE, 0.2D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())

                                .stat(StatData.builder("damage")
                                        .initialValue(30D, 20D)
                                        .upgradeModifier(UpgradeOperation.ADD, -1D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())

                                // The snowball reads stun to time the stun of a direct hit.
                                .stat(StatData.builder("stun")
                                        .initialValue(0.1D, 0.25D)
                                        .upgradeModifier(UpgradeOperation.ADD, 0.05D)
                                        .formatValue(value -> MathUtils.round(value, 2))
                                        .build())

                                .stat(StatData.builder("delay")
                                        .initialValue(15D, 10D)
                                        .upgradeModifier(UpgradeOperation.ADD, -1D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())
                                .build())
                        .build())

                .leveling(new LevelingData(100, 10, 200))
                .style(StyleData.builder().tooltip(TooltipData.builder().borderTop(0xFFC4DAF0).borderBottom(0xFF3D8AD7).build()).build())
                .loot(LootData.builder().entry(LootCollections.COLD).build())
                .build();
    }

    /**
     * All three branches are plain ifs on the name, so exactly one runs for a known ability and
     * none for an unknown name. The type and stage arguments are not read.
     */
    @Override
    public void castActiveAbility(ItemStack stack, Player player, String ability, CastType type, CastStage stage) {
        Level level = player.m_9236_();

        if (ability.equals("icy_projectiles")) {
            // The snowball starts at the player's eye height and is aimed from the player's two
            // rotation values, with speed 1.5 and spread 1.
            SnowballEntity entity = new SnowballEntity(level);

            entity.m_5602_(player);
            // The size stat scales the ball's damage and its stun radius.
            entity.setSize((int) getAbilityValue(stack, "icy_projectiles", "size"));
            entity.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
            entity.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.5F, 1);
            level.m_7967_(entity);

            // The sound plays at the player's position at half volume and half pitch; the null
            // first argument means no player is left out of hearing it.
            level.m_5594_(null, player.m_20097_(), SoundEvents.f_12473_, SoundSource.PLAYERS, 0.5F, 0.5F);

            spreadExperience(player, stack, 1);
            // The delay stat is in seconds and becomes ticks at 20 per second: a delay of 15 gives
            // 300 ticks, and a delay of 10 gives 200.
            int duration = (int) Math.round(getAbilityValue(stack, "icy_projectiles", "delay") * 20);

            setAbilityCooldown(stack, "icy_projectiles", duration);
        }
        if (ability.equals("frosty_shackles")) {
            // Duration is converted to ticks once and reused for both effects and the cooldown; a
            // duration stat of 4 gives 80 ticks.
            double radius = getAbilityValue(stack, "frosty_shackles", "radius"), duration = getAbilityValue(stack, "frosty_shackles", "duration") * 20;

            // The search box is built around the player's own bounding box and sized by radius, so
            // the result can include the caster.
            List<LivingEntity> nearbyEntities = level.m_45976_(LivingEntity.class, player.m_20191_().m_82400_(radius));

            for (LivingEntity entity : nearbyEntities) {
                // Entities are compared by identifier so that the caster is never shackled.
                if (!entity.m_20148_().equals(player.m_20148_())) {
                    // Both calls get the same tick count, so the two effects on a target start
                    // with equal length.
                    entity.m_146917_((int) duration);

                    // Amplifier 255 is the strongest level this effect can take; the two false
                    // flags are passed through unchanged.
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, (int) duration, 255, false, false));
                }
            }

            // The cooldown is always twice the shackle time: 80 ticks of shackles give 160 ticks
            // of cooldown.
            addAbilityCooldown(stack, "frosty_shackles", (int) (duration * 2));
            spreadExperience(player, stack, 2);
        }
        if(ability.equals("snowy_whirlwind")) {
            VortexEntity whirlwind = new VortexEntity(EntityRegistry.VORTEX.get(), player.m_9236_());

            // The vortex is placed 30 blocks above the player's feet, not at the player.
            whirlwind.m_146884_(new Vec3(player.m_20185_(), player.m_20186_() + 30, player.m_20189_()));
            whirlwind.setRadius((float) getAbilityValue(stack, "snowy_whirlwind", "radius"));
            // The whirlwind's points set the rate. With 0 points this is round(4.0) = 4; with 3
            // points it is round(1.9) = 2; with 6 points it is round(-0.2) = 0.
            whirlwind.setFrequency((int) Math.round(4 - getAbilityPoints(stack, "snowy_whirlwind") * 0.7));
            // An enchantment level on the relic raises damage by level / 2.5: a dmg stat of 20
            // with level 3 gives 21.2, and with no enchantment the damage is just the stat.
            whirlwind.setDamage((float) getAbilityValue(stack, "snowy_whirlwind", "dmg") + stack.getEnchantmentLevel(Enchantments.f_44977_) / 2.5f);
            whirlwind.m_5602_(player);
            // The vortex keeps this stack and the player as its owner.
            whirlwind.setStack(stack);

            level.m_7967_(whirlwind);

            // Unlike the other abilities, this cooldown is a fixed 600 ticks and does not depend
            // on any stat.
            addAbilityCooldown(stack, "snowy_whirlwind", 600);
            spreadExperience(player, stack, 2);
        }
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity entity = slotContext.entity();
        if (entity instanceof Player player) {
            Level level = player.m_9236_();

            // Using the shackles' own radius means sparks appear only inside the same area the
            // cast covers.
            double radius = getAbilityValue(stack, "frosty_shackles", "radius");
            Color color = Color.CYAN;

            List<LivingEntity> nearbyEntities = level.m_45976_(LivingEntity.class, player.m_20191_().m_82400_(radius));

            for (LivingEntity target : nearbyEntities) {
                if (!target.m_20148_().equals(player.m_20148_())) {
                    // Presence of the effect is the only test, so a target that got it from any
                    // other source is marked too.
                    if (target.m_21023_(MobEffects.f_19597_)) {
                        // This mod's ParticleUtils is written out in full because the relics
                        // ParticleUtils is imported under the same simple name and supplies the
                        // spark particle; the particles are spawned over the target's box at its
                        // position.
                        it.callefen.arcaneabilities.utils.ParticleUtils.particleAABB(level, ParticleUtils.constructSimpleSpark(color, 0.1f, 20, 0.85f),
                                target.m_20191_(), 1, 0.05, target.m_20185_(), target.m_20186_(), target.m_20189_());
                    }
                }
            }
        }
    }
}
