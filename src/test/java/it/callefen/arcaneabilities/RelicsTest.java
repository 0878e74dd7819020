/*
 * Drives each relic's abilities through AbilityCasts.cast after wear() equips the relic, then
 * ticks the player or the level and checks effects, attributes, positions, spawned entities and
 * particles. tickLevel runs whole level ticks, and all() filters the level's entities by class,
 * with callers taking the last one as the entity just spawned. World state that a test changes,
 * such as sky light and day time, is set back before the test ends. Later tests check healing
 * drops and relic experience, the particle helpers on the server and client levels, and the magic
 * stone's timing.
 */
package it.callefen.arcaneabilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.hurts.sskirillss.relics.init.EffectRegistry;
import it.hurts.sskirillss.relics.items.relics.base.IRelicItem;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastStage;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastType;
import it.hurts.sskirillss.relics.system.casts.abilities.AbilityCasts;
import it.callefen.arcaneabilities.entities.MagicStoneEntity;
import it.callefen.arcaneabilities.entities.SnowballEntity;
import it.callefen.arcaneabilities.entities.StellarShowerEntity;
import it.callefen.arcaneabilities.entities.StellarShowerFallEntity;
import it.callefen.arcaneabilities.entities.VortexEntity;
import it.callefen.arcaneabilities.entities.VortexFallEntity;
import it.callefen.arcaneabilities.init.EntityRegistry;
import it.callefen.arcaneabilities.init.ItemRegistry;
import it.callefen.arcaneabilities.items.relics.FateBeacon;
import it.callefen.arcaneabilities.structures.MazeManicore;
import it.callefen.arcaneabilities.utils.ParticleUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;

class RelicsTest extends TestGame {
    private final ServerPlayer player = TestGame.join("Wearer");

    /** Puts a new relic in one of the player's curio slots, where the host ticks it. */
    private ItemStack wear(Item relic) {
        // Each call makes a fresh stack and equips it in the "charm" slot, so abilities and
        // cooldowns start from a new relic.
        ItemStack stack = new ItemStack(relic);
        CuriosApi.getSlots(player).equip("charm", stack);
        return stack;
    }

    /**
     * Runs full level ticks, so every entity in the level moves and acts, not only the player.
     */
    private static void tickLevel(int ticks) {
        for (int i = 0; i < ticks; i++)
            GAME.level.tick();
    }

    private static <T extends Entity> List<T> all(Class<T> type) {
        // Filters and casts the level's entities; callers take the last element as the entity a
        // cast just spawned.
        return GAME.level.getEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void theShadowLanternHidesInTheDarkLightsUpNeighboursAndTurnsDayToNight() {
        player.m_6021_(0.5, 64, 600.5);
        ItemStack lantern = wear(ItemRegistry.SHADOW_LANTERN.get());
        // With full block light, dusk_stealth must refuse the cast.
        GAME.level.setBrightness(LightLayer.BLOCK, 15);
        assertFalse(AbilityCasts.cast(player, lantern, "dusk_stealth"));

        GAME.level.setBrightness(LightLayer.BLOCK, 0);
        GAME.level.setBrightness(LightLayer.SKY, 0);
        // The value of attribute f_22279_ is read before the cast, so the rise after one tick is
        // measured against it.
        double speed = player.m_21051_(Attributes.f_22279_).m_22135_();
        assertTrue(AbilityCasts.cast(player, lantern, "dusk_stealth"));
        player.m_8119_();
        assertNotNull(player.m_21124_(EffectRegistry.VANISHING.get()));
        assertTrue(player.m_21051_(Attributes.f_22279_).m_22135_() > speed);

        // Bringing block light back and ticking once returns the value exactly to its earlier
        // level within 1e-9, so the bonus is removed in full.
        GAME.level.setBrightness(LightLayer.BLOCK, 15);
        player.m_8119_();
        assertEquals(speed, player.m_21051_(Attributes.f_22279_).m_22135_(), 1e-9);
        // Sky light is reset to 15 so later tests do not run in the dark.
        GAME.level.setBrightness(LightLayer.SKY, 15);

        ServerPlayer neighbour = TestGame.join("Neighbour");
        // The neighbour stands one block off in x and z; light_beam must give it f_19619_ on the
        // next tick, but not the caster.
        neighbour.m_6021_(1.5, 64, 601.5);
        assertTrue(AbilityCasts.cast(player, lantern, "light_beam"));
        player.m_8119_();
        assertNotNull(neighbour.m_21124_(MobEffects.f_19619_));
        assertNull(player.m_21124_(MobEffects.f_19619_));

        // From 1000, time_magic lands at 13000, a jump of 12000. The ability then sits on cooldown
        // so a second cast fails, and the time is reset to 0 for later tests.
        GAME.level.m_8615_(1000);
        assertTrue(AbilityCasts.cast(player, lantern, "time_magic"));
        assertEquals(13000, GAME.level.m_46468_());
        assertTrue(((IRelicItem) lantern.m_41720_()).isAbilityOnCooldown(lantern, "time_magic"));
        assertFalse(AbilityCasts.cast(player, lantern, "time_magic"));
        GAME.level.m_8615_(0);
    }

    @Test
    void theFateBeaconMarksAPlaceReturnsThereAndPointsToTheNearestStructure() {
        ItemStack beacon = wear(ItemRegistry.FATE_BEACON.get());
        // The beacon is marked at (10, 64, 700) before the player moves to (90, 64, 780);
        // instant_return must put the player back exactly, compared through toString.
        player.m_6021_(10, 64, 700);
        assertTrue(AbilityCasts.cast(player, beacon, "set_beacon"));
        player.m_6021_(90, 64, 780);
        assertTrue(AbilityCasts.cast(player, beacon, "instant_return"));
        assertEquals(new Vec3(10, 64, 700).toString(), player.m_20182_().toString());

        // Five structure ids are placed at one spot, (80, 64, 700), so whichever one the compass
        // picks lies 70 blocks along x from the player, on the same z.
        for (String name : List.of("shipwreck", "monument", "buried_treasure", "ocean_ruin_cold", "ocean_ruin_warm"))
            GAME.level.placeStructure(new ResourceLocation(name), new MazeManicore(new Structure.StructureSettings("#minecraft:is_ocean", "surface_structures", "none")), new BlockPos(80, 64, 700));
        assertTrue(AbilityCasts.cast(player, beacon, "compass"));
        // Only particles sent during the single tick after the cast are taken as the trail.
        int sent = GAME.level.sentParticles.size();
        player.m_8119_();
        assertNotNull(player.m_21124_(MobEffects.f_19619_));
        List<Level.Particle> trail = GAME.level.sentParticles.subList(sent, GAME.level.sentParticles.size());
        assertTrue(trail.size() > 2);
        // All but the last two points lie at x 10 or more with z within 0.1 of 700, on the
        // straight line from the player toward (80, 64, 700).
        assertTrue(trail.stream().limit(trail.size() - 2).allMatch(particle -> particle.x() >= 10 && Math.abs(particle.z() - 700) < 0.1));

        // Another beacon's compass casts leave this trail's structure, and so its colour, as it was.
        ParticleOptions spark = trail.get(0).options();
        // Thirty START casts of a second beacon that is not worn, each followed by a tick whose
        // first sent particle must still equal spark.
        ItemStack other = new ItemStack(ItemRegistry.FATE_BEACON.get());
        for (int i = 0; i < 30; i++) {
            ((FateBeacon) other.m_41720_()).castActiveAbility(other, player, "compass", CastType.INSTANTANEOUS, CastStage.START);
            sent = GAME.level.sentParticles.size();
            player.m_8119_();
            assertEquals(spark, GAME.level.sentParticles.get(sent).options());
        }
    }

    @Test
    void theIcyCrystalThrowsStunningSnowballsShacklesNeighboursAndCallsAVortex() {
        ItemStack crystal = wear(ItemRegistry.ICY_CRYSTAL.get());
        player.m_6021_(0.5, 64, 800.5);
        ServerPlayer target = TestGame.join("Frozen");
        // The target stands 6 blocks ahead along z, where the thrown snowball must reach it.
        target.m_6021_(0.5, 64, 806.5);

        assertTrue(AbilityCasts.cast(player, crystal, "icy_projectiles"));
        // The newest SnowballEntity must have a size of 14 or more.
        SnowballEntity ball = all(SnowballEntity.class).get(all(SnowballEntity.class).size() - 1);
        assertTrue(ball.getSize() >= 14);
        // A new ball loaded from the saved tag of the thrown one must point to the same player
        // object as its owner.
        SnowballEntity reloaded = new SnowballEntity(GAME.level);
        reloaded.m_20258_(ball.m_20240_(new CompoundTag()));
        assertSame(player, reloaded.m_19749_());
        // Within 10 level ticks the ball is gone, the target is hurt and stunned, and the ability
        // is on cooldown.
        tickLevel(10);
        assertTrue(ball.m_213877_());
        assertTrue(target.m_21223_() < 20);
        assertNotNull(target.m_21124_(EffectRegistry.STUN.get()));
        assertTrue(((IRelicItem) crystal.m_41720_()).isAbilityOnCooldown(crystal, "icy_projectiles"));

        ServerPlayer neighbour = TestGame.join("Shackled");
        // Two blocks off in x, the neighbour must get f_19597_ at amplifier 255 and a positive
        // m_146888_, while the caster gets no f_19597_.
        neighbour.m_6021_(2.5, 64, 800.5);
        assertTrue(AbilityCasts.cast(player, crystal, "frosty_shackles"));
        assertEquals(255, neighbour.m_21124_(MobEffects.f_19597_).m_19564_());
        assertTrue(neighbour.m_146888_() > 0);
        assertNull(player.m_21124_(MobEffects.f_19597_));

        ((IRelicItem) crystal.m_41720_()).setAbilityPoints(crystal, "snowy_whirlwind", 3);
        assertTrue(AbilityCasts.cast(player, crystal, "snowy_whirlwind"));
        VortexEntity vortex = all(VortexEntity.class).get(all(VortexEntity.class).size() - 1);
        // Three points in the whirlwind drop every round(4 - 2.1) = 2 ticks.
        assertEquals(2, vortex.getFrequency());
        // The vortex hangs at y 94, 30 above the player's 64.
        assertEquals(94, vortex.m_20186_(), 1e-6);
        // The player moves 20 blocks away and a new player takes its old spot under the vortex;
        // the level is ticked up to 40 times until that player is first hurt.
        player.m_6021_(20.5, 64, 800.5);
        ServerPlayer below = TestGame.join("Below");
        below.m_6021_(0.5, 64, 800.5);
        for (int i = 0; i < 40 && below.m_21223_() == 20; i++)
            tickLevel(1);
        assertTrue(below.m_21223_() < 20);
        // It keeps dropping until its lifetime of 100 ticks is past.
        Set<VortexFallEntity> drops = new HashSet<>();
        // Distinct drop entities are collected over the vortex's life, and more than one must
        // appear.
        for (int i = 0; i < 100 && !vortex.m_213877_(); i++) {
            tickLevel(1);
            drops.addAll(all(VortexFallEntity.class));
        }
        assertTrue(drops.size() > 1);
        // When removed, the vortex's tick counter f_19797_ stands at 101, one past the lifetime of
        // 100.
        assertEquals(101, vortex.f_19797_);
    }

    @Test
    void theWeightlessBootSlowsFallsSoftensLandingsAndStrikesAroundThem() {
        ItemStack boot = wear(ItemRegistry.WEIGHTLESS_BOOT.get());
        player.m_6021_(0.5, 64, 850.5);
        assertTrue(AbilityCasts.cast(player, boot, "parachute_descent"));
        assertNotNull(player.m_21124_(MobEffects.f_19591_));

        // From 10, a 10-block fall with multiplier 1 costs 7 while only parachute_descent is
        // active.
        player.m_21153_(10);
        player.m_142535_(10, 1, player.m_269291_().fall());
        assertEquals(7, 10 - player.m_21223_(), 1e-6);

        assertTrue(AbilityCasts.cast(player, boot, "light_step"));
        assertTrue(AbilityCasts.cast(player, boot, "air_strike"));
        // The neighbour stands one block off in x from the landing spot.
        ServerPlayer neighbour = TestGame.join("Landed");
        neighbour.m_6021_(1.5, 64, 850.5);
        player.m_21153_(10);
        player.f_19802_ = 0;
        IRelicItem relic = (IRelicItem) boot.m_41720_();
        // Damage 6 and modifier 30 are set directly so the landing's numbers are exact; the
        // neighbour drops from 20 to 14.
        relic.setAbilityValue(boot, "air_strike", "damage", 6);
        relic.setAbilityValue(boot, "light_step", "modifier", 30);
        player.m_142535_(10, 1, player.m_269291_().fall());
        // The heal is read back rather than fixed, so the check holds whatever light_step heals.
        double heal = relic.getAbilityValue(boot, "light_step", "heal");
        // A modifier of 30 cuts 30%, so the 7 of a 10-block fall become ceil(4.9) = 5.
        assertEquals(10 + heal - 5, player.m_21223_(), 1e-4);
        assertEquals(14, neighbour.m_21223_(), 1e-6);

        // Doubling the damage to 12 takes the neighbour from 14 to 2 on the next landing, with its
        // f_19802_ zeroed first as before the first landing.
        relic.setAbilityValue(boot, "air_strike", "damage", 12);
        neighbour.f_19802_ = 0;
        player.m_142535_(10, 1, player.m_269291_().fall());
        assertEquals(2, neighbour.m_21223_(), 1e-6);
    }

    @Test
    void theStellarSphereCallsAShowerThatDropsStars() {
        ItemStack sphere = wear(ItemRegistry.STELLAR_SPHERE.get());
        player.m_6021_(0.5, 64, 900.5);
        assertTrue(AbilityCasts.cast(player, sphere, "stellar_shower"));
        StellarShowerEntity shower = all(StellarShowerEntity.class).get(all(StellarShowerEntity.class).size() - 1);
        // The shower is placed 30 above the player, at y 94, and is owned by the player.
        assertEquals(94, shower.m_20186_(), 1e-6);
        assertSame(player, shower.m_19749_());

        int drops = all(StellarShowerFallEntity.class).size();
        // After 140 ticks more drops exist and the shower is still there; after 300 more, 440 in
        // all, it is removed.
        tickLevel(140);
        assertTrue(all(StellarShowerFallEntity.class).size() > drops);
        assertFalse(shower.m_213877_());
        tickLevel(300);
        assertTrue(shower.m_213877_());
    }

    @Test
    void aHealingDropGivesItsRelicTheExperienceOfWhatItHealed() {
        ItemStack crystal = wear(ItemRegistry.ICY_CRYSTAL.get());
        ItemStack sphere = wear(ItemRegistry.STELLAR_SPHERE.get());
        player.m_6021_(0.5, 64, 980.5);
        // One drop of each kind is made, each tied to a worn relic and given heal 1.
        VortexFallEntity flake = new VortexFallEntity(EntityRegistry.VORTEX_FALL.get(), GAME.level);
        flake.setStack(crystal);
        StellarShowerFallEntity star = new StellarShowerFallEntity(EntityRegistry.STELLAR_SHOWER_DROP.get(), GAME.level);
        star.setStack(sphere);
        flake.setHeal(1);
        star.setHeal(1);

        for (var drop : List.<ThrowableProjectile>of(flake, star)) {
            player.m_21153_(10);
            // Each drop starts 11 blocks above the player at y 75, with a downward velocity of 3,
            // owned by the player and given 6 ticks to reach it.
            drop.m_6034_(0.5, 75, 980.5);
            drop.m_20256_(new Vec3(0, -3, 0));
            drop.m_5602_(player);
            GAME.level.m_7967_(drop);
            tickLevel(6);
            // Health, set to 10 before each drop, must be at 20 afterwards.
            assertEquals(20, player.m_21223_(), 1e-6);
        }
        // Each relic's leveling tag gains 10 experience, the 10 its drop healed, from 10 to 20.
        assertEquals(10, crystal.m_41783_().m_128469_("leveling").m_128451_("experience"));
        assertEquals(10, sphere.m_41783_().m_128469_("leveling").m_128451_("experience"));
    }

    @Test
    void serverParticlesReachTheClientLevelThroughThePacket() {
        // A red spark is built with the relics library's own ParticleUtils, which is distinct from
        // this mod's class of the same name.
        ParticleOptions spark = it.hurts.sskirillss.relics.utils.ParticleUtils.constructSimpleSpark(java.awt.Color.RED, 0.5f, 20, 0.9f);
        int seen = GAME.client.f_91073_.particles.size();

        // Called on the server level; two particles at y 2 must then arrive in the client level's
        // list with the same options.
        ParticleUtils.spawnParticles(GAME.level, spark, 1, 2, 3, 2, 0, 0, 0, 0);

        List<Level.Particle> arrived = GAME.client.f_91073_.particles.subList(seen, GAME.client.f_91073_.particles.size());
        assertEquals(2, arrived.size());
        assertEquals(spark, arrived.get(0).options());
        assertEquals(2, arrived.get(0).y(), 1e-9);
    }

    @Test
    void particlesFillABoxAndARingLiesOnTheGround() {
        ClientLevel level = GAME.client.f_91073_;
        int seen = level.particles.size();
        ParticleUtils.particleAABB(level, ParticleTypes.f_123796_, new AABB(0, 0, 0, 2, 2, 2), 20, 0);
        List<Level.Particle> box = level.particles.subList(seen, level.particles.size());
        // Every x must fall within the box's 0 to 2 and at least one must be under 1, so the
        // points spread rather than sit at one edge.
        assertTrue(box.stream().allMatch(p -> p.x() >= 0 && p.x() <= 2) && box.stream().anyMatch(p -> p.x() < 1));

        // Lays a 7x7 floor of stone at y 98 under the ring's centre (0.5, 101, 5000.5).
        for (int x = -3; x <= 3; x++)
            for (int z = 4997; z <= 5003; z++)
                level.m_46597_(new BlockPos(x, 98, z), block("stone"));
        seen = level.particles.size();
        // A radius-2 ring must give 12 particles, all at y 99.1, which is 0.1 above the top of the
        // floor at 99 rather than at the centre's y 101.
        ParticleUtils.createCyl(ParticleTypes.f_123796_, new Vec3(0.5, 101, 5000.5), level, 2, 1f);
        List<Level.Particle> ring = level.particles.subList(seen, level.particles.size());
        assertEquals(12, ring.size());
        assertTrue(ring.stream().allMatch(p -> Math.abs(p.y() - 99.1) < 1e-9));
    }

    @Test
    void aMagicStoneRisesAfterItsWarmupAndHurtsAllButItsCaster() {
        player.m_6021_(0.5, 64, 950.5);
        ServerPlayer victim = TestGame.join("Spiked");
        victim.m_6021_(0.5, 64, 950.5);
        // Spawned on the victim's spot with the wearer passed as caster.
        MagicStoneEntity stone = new MagicStoneEntity(GAME.level, 0.5, 64, 950.5, 0, 5, player);
        GAME.level.m_7967_(stone);

        // The first 18 ticks must not hurt the victim and the next 10 must, with f_19802_ zeroed
        // before each tick as in the other hit checks.
        for (int i = 0; i < 18; i++) {
            victim.f_19802_ = 0;
            tickLevel(1);
        }
        assertEquals(20, victim.m_21223_(), 1e-6);
        for (int i = 0; i < 10; i++) {
            victim.f_19802_ = 0;
            tickLevel(1);
        }
        assertTrue(victim.m_21223_() < 20);
        // The caster, standing on the same spot, stays at 20.
        assertEquals(20, player.m_21223_(), 1e-6);
        // After 40 more ticks, 68 in all, the stone must be removed.
        tickLevel(40);
        assertTrue(stone.m_213877_());
    }
}
