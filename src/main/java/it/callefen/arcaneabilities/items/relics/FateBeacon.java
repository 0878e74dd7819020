/*
 * A curio relic with three active abilities, each gated by a predicate that compares the player's
 * dimension key with Level.f_46428_. "compass" picks one of five structure names, stores it under
 * "structure" and sets a 200-step "compass_tick" counter. While that counter runs, curioTick
 * decrements it and draws a short spark trail toward the nearest matching structure. "set_beacon"
 * saves the player's coordinates and dimension id on the stack under TAG_POSITION and TAG_WORLD,
 * and "instant_return" reads them back to move the player there. The stack's NBT is the only state
 * these methods share, so instant_return does nothing unless the stored dimension id matches the
 * current one.
 */
package it.callefen.arcaneabilities.items.relics;

import com.mojang.datafixers.util.Pair;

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
import it.hurts.sskirillss.relics.utils.NBTUtils;
import it.hurts.sskirillss.relics.utils.ParticleUtils;
import it.callefen.arcaneabilities.items.ArcaneItem;
import it.callefen.arcaneabilities.utils.ABLootCollections;

import java.awt.Color;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.Vec3;

import top.theillusivec4.curios.api.SlotContext;

public class FateBeacon extends RelicItem implements ArcaneItem {
    /**
     * NBT key for the beacon position, stored as one comma-joined "x,y,z" string rather than as
     * three numbers.
     */
    public static final String TAG_POSITION = "pos";
    /**
     * NBT key for the dimension id string that instant_return must match before it teleports the
     * player.
     */
    public static final String TAG_WORLD = "world";

    public FateBeacon() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    public RelicData constructDefaultRelicData() {
        // compass and set_beacon have maxLevel 0, so only instant_return carries an upgradable
        // stat; its delay is modified by MULTIPLY_TOTAL with -0.5 and is later turned into a
        // cooldown by multiplying by 60 * 20.
        return RelicData.builder()
                .abilities(AbilitiesData.builder()
                        .ability(AbilityData.builder("compass")
                                .maxLevel(0)
                                .active(CastData.builder()
                                        .type(CastType.INSTANTANEOUS)
                                        .castPredicate("overworld", (player, stack) -> player.m_9236_().m_46472_().equals(Level.f_46428_))
                                        .build())
                                .build())
                        .ability(AbilityData.builder("set_beacon")
                                .maxLevel(0)
                                .active(CastData.builder()
                                        .type(CastType.INSTANTANEOUS)
                                        .castPredicate("overworld", (player, stack) -> player.m_9236_().m_46472_().equals(Level.f_46428_))
                                        .build())
                                .build())
                        .ability(AbilityData.builder("instant_return")
                                .maxLevel(4)
                                .stat(StatData.builder("delay")
                                        .initialValue(10.0, 5.0)
                                        .upgradeModifier(UpgradeOperation.MULTIPLY_TOTAL, -0.5)
                                        .formatValue(value -> (int) MathUtils.round(value, 2))
                                        .build())
                                .active(CastData.builder()
                                        .type(CastType.INSTANTANEOUS)
                                        .castPredicate("overworld", (player, stack) -> player.m_9236_().m_46472_().equals(Level.f_46428_))
                                        .build())
                                .build())
                        .build())
                .leveling(new LevelingData(100, 10, 200))
                .loot(LootData.builder()
                        .entry(ABLootCollections.RARE)
                        .entry(ABLootCollections.LEGENDARY)
                        .entry(LootCollections.END)
                        .build())
                .style(StyleData.builder()
                        .tooltip(TooltipData.builder()
                                .borderTop(0xBFD1E3)
                                .borderBottom(0x466A93)
                                .build())
                        .build())
                .build();
    }

    @Override
    public void castActiveAbility(ItemStack stack, Player player, String ability, CastType type, CastStage stage) {
        // The three ability checks are separate ifs, but the names are distinct, so at most one
        // branch runs per call.
        if (ability.equals("compass")) {
            List<String> structureNames = List.of("shipwreck", "monument", "buried_treasure", "ocean_ruin_cold", "ocean_ruin_warm");

            // A new java.util.Random is created on each cast, separate from the world's own random
            // source.
            Random random = new Random();

            // Kept on the stack, so each beacon's trail points to its own structure.
            NBTUtils.setString(stack, "structure", structureNames.get(random.nextInt(structureNames.size())));

            // The value 200 becomes the trail counter and, tripled, a 600 cooldown, so the trail
            // lasts a third of the wait.
            int duration = 200;

            spreadExperience(player, stack, 1);

            setAbilityCooldown(stack, "compass", duration * 3);

            NBTUtils.setInt(stack, "compass_tick", duration);
        }

        if (ability.equals("set_beacon")) {
            Level world = player.m_9236_();

            // The 100 cooldown is set before the dimension check, so it applies even when nothing
            // gets stored.
            setAbilityCooldown(stack, "set_beacon", 20 * 5);

            if (world.m_46472_().equals(Level.f_46428_)) {
                double x = player.m_20185_();
                double y = player.m_20186_();
                double z = player.m_20189_();
                // Double's string form uses a dot for decimals, so the commas separate only the
                // three coordinates that instant_return splits apart.
                String playerPosString = x + "," + y + "," + z;

                NBTUtils.setString(stack, TAG_POSITION, playerPosString);
                // The full dimension id is stored as a string so that instant_return can compare
                // it by plain string equality.
                NBTUtils.setString(stack, TAG_WORLD, world.m_46472_().m_135782_().toString());

                world.m_5594_(null, player.m_20183_(), SoundEvents.f_11739_, SoundSource.PLAYERS, 1f, 1f);
            }
        }

        if (ability.equals("instant_return")) {
            Level world = player.m_9236_();
            String worldKey = NBTUtils.getString(stack, TAG_WORLD, "");

            // If the current dimension id differs from the stored string, no teleport, experience
            // or cooldown happens.
            if (world.m_46472_().m_135782_().toString().equals(worldKey)) {
                String playerPosString = NBTUtils.getString(stack, TAG_POSITION, "");
                // A string written by set_beacon splits into exactly three parts, and each is
                // parsed back to a double.
                String[] coordinates = playerPosString.split(",");

                double playerX = Double.parseDouble(coordinates[0]);
                double playerY = Double.parseDouble(coordinates[1]);
                double playerZ = Double.parseDouble(coordinates[2]);

                // The target uses the player's current Y, so only horizontal distance counts: a
                // target 120 blocks away gives 1 + 2.4, truncated to 3.
                spreadExperience(player, stack, (int) (1 + (player.m_20182_().m_82554_(new Vec3(playerX, player.m_20186_(), playerZ)) / 50)));

                // The stored coordinates are the player's exact position, so they are used as they are.
                player.m_6021_(playerX, playerY, playerZ);
                world.m_5594_(null, player.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1f, 1f);

                // The delay is multiplied by 60 * 20 and rounded, so a delay of 5 gives a cooldown
                // of 6000.
                int duration = (int) Math.round(getAbilityValue(stack, "instant_return", "delay") * 60 * 20);

                // The cooldown is set only after a successful return.
                setAbilityCooldown(stack, "instant_return", duration);
            }
        }
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        LivingEntity entity = slotContext.entity();

        if (entity instanceof Player player) {
            // A missing counter reads as 0, which passes the check once and becomes -1; after that
            // the trail stops until compass sets the counter again.
            int tick = NBTUtils.getInt(stack, "compass_tick", 0);

            if (tick >= 0) {
                // The counter is decremented and saved before the early returns below, so it runs
                // out even on ticks where no trail is drawn.
                tick--;

                NBTUtils.setInt(stack, "compass_tick", tick);

                Level world = player.m_9236_();

                // Levels for which m_5776_ is true, and other dimensions, return here after the
                // counter has already been saved.
                if (world.m_5776_() || !world.m_46472_().equals(Level.f_46428_)) return;

                ServerLevel serverLevel = (ServerLevel) world;
                String randomStructureName = NBTUtils.getString(stack, "structure", "");

                //look up the structure with the chosen id in the world's registry and wrap its holder in a HolderSet
                Optional<HolderSet<Structure>> structureSet = serverLevel.m_9598_().m_6632_(Registries.f_256944_)
                        .flatMap(reg -> reg.m_203636_(ResourceKey.m_135785_(Registries.f_256944_, new ResourceLocation(randomStructureName))))
                        .map(holder -> HolderSet.m_205809_(holder));

                // A structure id not found in the registry leaves the Optional empty and ends this
                // tick.
                if (structureSet.isEmpty()) return;

                //find the nearest structure from the HolderSet
                Pair<BlockPos, Holder<Structure>> structure = serverLevel.m_7726_().m_8481_().m_223037_(serverLevel, structureSet.get(), player.m_20183_(), 100, false);

                if (structure == null) return;

                BlockPos structurePos = structure.getFirst();

                // The effect is given a duration of 20 and amplifier 255, and it is re-applied on
                // every tick that reaches this line.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 20, 255, false, false));

                // Calculate the final position
                Vec3 currentVec = player.m_20182_();
                // The target takes the player's own Y, so the direction is horizontal; after
                // normalising and scaling by 2, the end point lies 2 blocks from the player toward
                // the structure.
                Vec3 finalVec = currentVec.m_82549_(new Vec3(structurePos.m_123341_(), player.m_20186_(), structurePos.m_123343_()).m_82546_(currentVec).m_82541_().m_82490_(2));

                // Calculate the distance
                int distance = (int) Math.round(currentVec.m_82554_(finalVec)) * 20;

                // Both ocean ruin ids fall through to the purple default.
                Color color = switch (randomStructureName) {
                    case "shipwreck" -> new Color(40, 224, 255);
                    case "buried_treasure" -> new Color(227, 164, 56);
                    case "monument" -> new Color(40, 107, 234);
                    default -> new Color(86, 14, 134);
                };

                // Display a particle effect for the distance AND the playerY is used to keep the particles near the player Y pos
                for (int i = 0; i < distance; i++) {
                    // distance is the rounded 2-block gap times 20, which is 40 steps, so each
                    // step moves 0.05 blocks along the line from the player to finalVec.
                    float x = (float) ((finalVec.f_82479_ - currentVec.f_82479_) * i / distance + currentVec.f_82479_);
                    float z = (float) ((finalVec.f_82481_ - currentVec.f_82481_) * i / distance + currentVec.f_82481_);

                    // The spark argument falls by 0.00375 per step, from 0.2 at i = 0 to 0.05375
                    // at i = 39.
                    serverLevel.m_8767_(ParticleUtils.constructSimpleSpark(color,
                                    0.2f - i * 0.00375f,
                                    1,
                                    0.99f),
                            x, player.m_20186_() + player.m_20192_() / 1.75f, z, 1, 0, 0, 0, 0);
                }

                for (int i = 0; i < 2; i++) {
                    // The two sparks are 160 * 0.02 = 3.2 radians apart on a circle of radius
                    // 0.75, and both advance 0.06 radians per unit of f_19797_.
                    float angle = 0.02f * (player.f_19797_ * 3 + i * 160);
                    // As in XpRune's ring, PI inside the cosine mirrors the X offset.
                    double extraX = 0.75f * Mth.m_14089_((float) (Math.PI + angle)) + player.m_20185_();
                    double extraZ = 0.75f * Mth.m_14031_(angle) + player.m_20189_();

                    serverLevel.m_8767_(ParticleUtils.constructSimpleSpark(color,
                                    0.2f,
                                    30,
                                    0.95f),
                            extraX, player.m_20186_() + player.m_20192_() / 1.75f, extraZ, 1, 0, 0, 0, 0);
                }
            }
        }
    }
}
