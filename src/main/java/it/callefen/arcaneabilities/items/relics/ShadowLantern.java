/*
 * Defines a wearable relic with a stealth ability, a toggled aura and a day-skipping ability.
 * Casting dusk_stealth is allowed only when canHide reports the wearer's spot dark enough. The
 * cast writes a 200-tick countdown into the stack's NBT, which curioTick decrements on the server.
 * While the countdown is not negative, curioTick keeps a marked vanishing effect and a speed
 * modifier on the wearer when dark, and removes the modifier when not. Once the countdown ends it
 * clears both. While light_beam is toggled on, curioTick also applies an effect to nearby living
 * entities every 20 game ticks. time_magic advances the world clock by half a day, using
 * isDayTime, which canHide also uses.
 */
package it.callefen.arcaneabilities.items.relics;

import it.hurts.sskirillss.relics.init.EffectRegistry;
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
import it.hurts.sskirillss.relics.utils.NBTUtils;
import it.callefen.arcaneabilities.init.ItemRegistry;
import it.callefen.arcaneabilities.items.ArcaneItem;
import it.callefen.arcaneabilities.utils.ABLootCollections;
import it.callefen.arcaneabilities.utils.ParticleUtils;

import java.awt.Color;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import top.theillusivec4.curios.api.SlotContext;

public class ShadowLantern extends RelicItem implements ArcaneItem {
    public ShadowLantern() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    public RelicData constructDefaultRelicData() {
        // On speed, formatValue shows a fraction as a percent: 0.123 rounds to 0.123 and shows as
        // 12. The light_beam radius also has a threshold range in addition to its initial range.
        return RelicData.builder().abilities(AbilitiesData.builder()
                .ability(AbilityData.builder("dusk_stealth")
                        .maxLevel(4)

                        .active(CastData.builder()
                                .type(CastType.INSTANTANEOUS)
                                .castPredicate("dark", (player, stack) -> canHide(player))
                                .build())

                        .requiredPoints(2).stat(StatData.builder("light")
                                .initialValue(3D, 8D)
                                .upgradeModifier(UpgradeOperation.ADD, 1D)
                                .formatValue(value -> (int) MathUtils.round(value, 0))
                                .build())

                        .stat(StatData.builder("delay")
                                .initialValue(32D, 14D)
                                .upgradeModifier(UpgradeOperation.ADD, -1D)
                                .formatValue(value -> (int) MathUtils.round(value, 0))
                                .build())

                        .stat(StatData.builder("speed")
                                .initialValue(0.1D, 0.35D)
                                .upgradeModifier(UpgradeOperation.MULTIPLY_BASE, 0.35D)
                                .formatValue(value -> (int) (MathUtils.round(value, 3) * 100))
                                .build())
                        .build())

                .ability(AbilityData.builder("light_beam")

                        .active(CastData.builder()
                                .type(CastType.TOGGLEABLE)
                                .build())

                        .stat(StatData.builder("radius")
                                .initialValue(2D, 7D)
                                .thresholdValue(2D, 20D)
                                .upgradeModifier(UpgradeOperation.MULTIPLY_TOTAL, 0.1D)
                                .formatValue(value -> (int) MathUtils.round(value, 0))
                                .build())
                        .build())

                .ability(AbilityData.builder("time_magic")
                        .maxLevel(10)

                        .active(CastData.builder()
                                .type(CastType.INSTANTANEOUS)
                                .build())

                        .stat(StatData.builder("delay")
                                .initialValue(20D, 10D)
                                .upgradeModifier(UpgradeOperation.ADD, -1.1)
                                .formatValue(value -> (int) MathUtils.round(value, 0))
                                .build())
                        .build())
                .build())

                .leveling(new LevelingData(100, 10, 200))
                .loot(LootData.builder().entry(ABLootCollections.RARE).entry(ABLootCollections.LEGENDARY).entry(LootCollections.ANTHROPOGENIC).build())
                .style(StyleData.builder().tooltip(TooltipData.builder().borderTop(0xFFBD4882).borderBottom(0xFF422445).build()).build())
                .build();
    }

    @Override
    public void castActiveAbility(ItemStack stack, Player player, String ability, CastType type, CastStage stage) {
        Level world = player.m_9236_();

        if (ability.equals("dusk_stealth")) {
            // The delay stat is in seconds: 32 gives 640 ticks, and the doubled cooldown becomes
            // 1280 ticks.
            int duration = (int) Math.round(getAbilityValue(stack, "dusk_stealth", "delay") * 20);

            setAbilityCooldown(stack, "dusk_stealth", duration * 2);
            // Setting 200 starts the stealth window that curioTick counts down once per call.
            NBTUtils.setInt(stack, "dusk_stealth_tick", 200);

            Color[] colors = new Color[] {new Color(25, 9, 66), new Color(17, 3, 80), new Color(37, 0, 93), new Color(84, 16, 185)};

            ParticleUtils.addParticle(player, 10, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    colors);
        }

        if (ability.equals("time_magic")) {
            // Only the server changes the time, and only during day. Cooldown and experience are
            // set only then, so a night cast or a client-side call gives particles alone and
            // leaves the ability ready.
            if (!world.m_5776_()) {
                ServerLevel serverWorld = (ServerLevel) world;
                if (isDayTime(serverWorld)) {
                    // Adding 12000 moves the clock into the other half of the day: day time 6000
                    // becomes 18000, which isDayTime treats as night.
                    serverWorld.m_8615_(serverWorld.m_46468_() + 12000);
                    // This delay is in minutes, so it is multiplied by 60 and then 20: a delay of
                    // 20 gives 24000 ticks.
                    int duration = (int) Math.round(getAbilityValue(stack, "time_magic", "delay") * 60 * 20);
                    setAbilityCooldown(stack, "time_magic", duration);
                    spreadExperience(player, stack, 5);
                }
            }
            // The particles are spawned on every cast, whether or not the time changed.
            Color[] colors = new Color[] {new Color(25, 9, 66), new Color(17, 3, 80), new Color(37, 0, 93), new Color(84, 16, 185)};

            ParticleUtils.addParticle(player, 10, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    colors);
        }
    }

    @Override
    public void curioTick(String identifier, int index, LivingEntity entity, ItemStack stack) {
        if (!entity.m_9236_().m_5776_()) {
            // A stack that was never cast reads as 0, so it passes through the stealth branch once
            // and then stays at -1.
            int tick = NBTUtils.getInt(stack, "dusk_stealth_tick", 0);

            // After a cast the counter runs from 200 down to 0 inside this branch, then drops to
            // -1 and switches to the cleanup branch on every later call.
            if (tick >= 0) {
                tick--;
                NBTUtils.setInt(stack, "dusk_stealth_tick", tick);

                if (!canHide(entity)) {
                    EntityUtils.removeAttribute(entity, stack, Attributes.f_22279_,
                            AttributeModifier.Operation.MULTIPLY_TOTAL);
                } else {
                    // The effect lasts only 5 ticks and is renewed each call, so it lapses soon
                    // after the wearer leaves the dark. Amplifier 46 marks it as coming from this
                    // relic.
                    entity.m_7292_(new MobEffectInstance(EffectRegistry.VANISHING.get(), 5, 46, false, false));

                    float speed = (float) getAbilityValue(stack, "dusk_stealth", "speed");

                    // The speed stat is applied as a MULTIPLY_TOTAL modifier tied to this stack,
                    // the same pairing that every removeAttribute call here uses.
                    EntityUtils.applyAttribute(entity, stack, Attributes.f_22279_, speed,
                            AttributeModifier.Operation.MULTIPLY_TOTAL);
                }
            } else {
                // Vanishing is removed only when its amplifier is 46, so the same effect from any
                // other source is left in place.
                if (entity.m_21023_(EffectRegistry.VANISHING.get())
                        && entity.m_21124_(EffectRegistry.VANISHING.get()).m_19564_() == 46) {
                    entity.m_21195_(EffectRegistry.VANISHING.get());
                }
                EntityUtils.removeAttribute(entity, stack, Attributes.f_22279_,
                        AttributeModifier.Operation.MULTIPLY_TOTAL);
            }

            // Game time divisible by 20 gives one pass per second. Because the 30-tick effect
            // outlasts that gap, nearby entities keep it without a break.
            if (isAbilityTicking(stack, "light_beam") && entity.m_9236_().m_46467_() % 20 == 0) {
                int radius = (int) getAbilityValue(stack, "light_beam", "radius");

                Vec3 center = new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());

                // The box is a cube reaching radius in each direction from the wearer's position.
                // The filter accepts every entity, so the loop does the selection.
                List<Entity> entitiesFound = entity.m_9236_().m_6443_(Entity.class,
                                new AABB(center, center).m_82400_(radius),
                                e -> true)
                        .stream()
                        .sorted(Comparator.comparingDouble(e1 -> e1.m_20238_(center))).toList();

                for (Entity e : entitiesFound) {
                    // The wearer itself and non-living entities are skipped.
                    if (e != entity && e instanceof LivingEntity livingEntity) {
                        if (!livingEntity.m_9236_().m_5776_()) {
                            livingEntity
                                    .m_7292_(new MobEffectInstance(MobEffects.f_19619_, 30, 1, false, false));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        // The speed modifier is dropped unless the stack that replaces this one compares equal to
        // it by this check.
        if (!ItemStack.m_41656_(newStack, stack)) {
            EntityUtils.removeAttribute(slotContext.entity(), stack, Attributes.f_22279_,
                    AttributeModifier.Operation.MULTIPLY_TOTAL);
        }
    }

    private boolean canHide(LivingEntity entity) {
        // The equipped lantern is looked up again, so canHide gives the same answer from the cast
        // predicate and from curioTick. With no lantern worn, the lookup returns an empty stack
        // and hiding is refused.
        ItemStack stack = EntityUtils.findEquippedCurio(entity, ItemRegistry.SHADOW_LANTERN.get());

        if (stack.m_41619_())
            return false;

        Level world = entity.m_9236_();

        // Light is sampled at 85% of the entity's height; for a 1.8-block-tall entity, that is
        // 1.53 blocks above its feet.
        var pos = BlockPos.m_274561_(entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.85,
                entity.m_20189_());
    
        int blockLight = world.m_45517_(LightLayer.BLOCK, pos);
        int skyLight = world.m_45517_(LightLayer.SKY, pos);

        // The first branch judges night from the sun's time value. The other branch uses
        // isDayTime, which needs a ServerLevel, and zeroes sky light outside day.
        if(entity.m_9236_().f_46443_) {
            float time = world.m_46942_(1.0F);
            // Values strictly between 0.25 and 0.75 count as night on this branch.
            boolean isNight = time > 0.25f && time < 0.75f;
            if (isNight) {
                skyLight = 0;
            }
        } else {
            skyLight = world.m_45517_(LightLayer.SKY, pos);
            if (!isDayTime((ServerLevel) world)) {
                skyLight = 0;
            }
        }

        // Sky light counts half: block light 2 with sky light 10 gives 7 by day but only 2 by
        // night. The result is then compared with the light stat, which starts between 3 and 8.
        double totalLight = blockLight + skyLight * 0.5;
        double maxLight = getAbilityValue(stack, "dusk_stealth", "light");

        return totalLight <= maxLight;
    }

    public static boolean isDayTime(ServerLevel level) {
        // Java's % keeps the sign, so a negative day time gives a negative remainder and counts as
        // not day. Times from 0 to 11999 within each 24000-tick day count as day.
        long timeOfDay = level.m_46468_() % 24000;
        return timeOfDay >= 0 && timeOfDay < 12000;
    }
}
