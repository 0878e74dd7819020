/*
 * Particle helpers built around spawnParticles. When level.f_46443_ is set, spawnParticles adds
 * particles to the level directly; otherwise it sends one ParticleSpawnerPacket per particle to
 * all clients. The box, line and cylinder helpers work out positions and spreads before calling
 * it. createCyl instead places ring particles straight on the level after walking each point to a
 * surface. addParticle spawns coloured sparks from the relics library around a point.
 */
package it.callefen.arcaneabilities.utils;

import it.hurts.sskirillss.relics.utils.MathUtils;
import it.callefen.arcaneabilities.network.NetworkHandler;
import it.callefen.arcaneabilities.network.messages.ParticleSpawnerPacket;

import java.awt.Color;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ParticleUtils {

    /**
     * The entity's own level and box are used, so the particles spread over the entity's bounds.
     */
    public static void particleEntity(ParticleOptions particleOptions, Entity entity, int count, double maxSpeed) {
        particleAABB(entity.m_9236_(), particleOptions, entity.m_20191_(), count, maxSpeed);
    }

    public static void particleAABB(Level level, ParticleOptions particleOptions, AABB box, int count, double maxSpeed) {
        Vec3 center = box.m_82399_();
        // Half the box size per axis is passed to spawnParticles as the random spread on each side
        // of the centre, so the particles fill the box.
        double deltaX = box.m_82362_() / 2;
        double deltaY = box.m_82376_() / 2;
        double deltaZ = box.m_82385_() / 2;
        spawnParticles(level, particleOptions, center.f_82479_, center.f_82480_, center.f_82481_, count, deltaX, deltaY, deltaZ, maxSpeed);
    }

    /**
     * Uses the same half-size spread as the other overload, but centred on x, y, z rather than on
     * the box centre, so only the box's size matters.
     */
    public static void particleAABB(Level level, ParticleOptions particleOptions, AABB box, int count, double maxSpeed, double x, double y, double z) {
        double deltaX = box.m_82362_() / 2;
        double deltaY = box.m_82376_() / 2;
        double deltaZ = box.m_82385_() / 2;
        spawnParticles(level, particleOptions, x, y, z, count, deltaX, deltaY, deltaZ, maxSpeed);
    }

    public static void spawnParticleLine(Level level, ParticleOptions particle, Vec3 start, Vec3 end, int particleCount, double speed) {
        Vec3 delta = end.m_82546_(start);
        Vec3 dir = delta.m_82541_();
        double len = delta.m_82553_();

        for (int i = 0; i < particleCount; i++) {
            // Positions advance by len / particleCount from the start, so the end point is never
            // reached: 4 particles over a length of 8 land at 0, 2, 4 and 6.
            double progress = (double) i * len / particleCount;
            spawnParticles(level, particle, start.f_82479_ + dir.f_82479_ * progress, start.f_82480_ + dir.f_82480_ * progress, start.f_82481_ + dir.f_82481_ * progress,
                    1, 0, 0, 0, speed);
        }
    }


    /**
     * Each particle draws its own offset on each axis as (r * 2 - 1) times that axis's spread,
     * plus three separate velocity draws scaled by maxSpeed. A count of 0 spawns nothing.
     */
    public static void spawnParticles(Level level, ParticleOptions options, double x, double y, double z, int count, double dx, double dy, double dz, double maxSpeed) {
        RandomSource random = level.f_46441_;
        if (level.f_46443_) {
            for (int i = 0; i < count; i++) {
                level.m_7106_(options,
                        x + (random.m_188500_() * 2 - 1) * dx,
                        y + (random.m_188500_() * 2 - 1) * dy,
                        z + (random.m_188500_() * 2 - 1) * dz,
                        random.m_188500_() * maxSpeed,
                        random.m_188500_() * maxSpeed,
                        random.m_188500_() * maxSpeed);
            }
        } else {
            // This branch sends count separate packets per call, one per particle, each carrying
            // its own random position and velocity.
            for (int i = 0; i < count; i++) {
                NetworkHandler.sendToAll(new ParticleSpawnerPacket(options,
                        x + (random.m_188500_() * 2 - 1) * dx,
                        y + (random.m_188500_() * 2 - 1) * dy,
                        z + (random.m_188500_() * 2 - 1) * dz,
                        random.m_188500_() * maxSpeed,
                        random.m_188500_() * maxSpeed,
                        random.m_188500_() * maxSpeed));
            }
        }
    }

    public static void spawnCylLine(Level level, ParticleOptions particle, Vec3 start, Vec3 end, int particleCount, double speed, float startRadius, float endRadius) {
        Vec3 delta = end.m_82546_(start);
        Vec3 dir = delta.m_82541_();
        double len = delta.m_82553_();
        // The radius grows by 0.5 before each ring until it reaches endRadius. Going from 1.2 to
        // 2.0 gives rings of 1.7, 2.2, 2.2 and so on; if startRadius is already at or above
        // endRadius, it stays fixed.
        float radius = startRadius;

        for (int i = 0; i < particleCount; i++) {
            double progress = (double) i * len / particleCount;
            if (radius < endRadius) {
                radius += 0.5f;
            }
            double posX = start.f_82479_ + dir.f_82479_ * progress;
            double posY = start.f_82480_ + dir.f_82480_ * progress;
            double posZ = start.f_82481_ + dir.f_82481_ * progress;
            spawnParticles(level, particle, posX, posY, posZ, 1, 0, 0, 0, speed);
            Vec3 pos = new Vec3(posX, posY, posZ);
            // Every point on the line gets one centre particle through spawnParticles plus a full
            // ring from createCyl with a step of 1.
            createCyl(particle, pos, level, radius, 1f);
        }
    }

    public static void createCyl(ParticleOptions particle, Vec3 center, Level level, double radius, float step) {
        int offset = 16;
        double len = 2 * Math.PI * radius;
        // The number of ring points is the circumference divided by step, truncated. Radius 2 with
        // step 1 gives about 12.57, so 12 points 30 degrees apart; a radius below step / 2π gives
        // no points.
        int num = (int) (len / step);
        for (int i = 0; i < num; i++) {
            double angle = Math.toRadians((360f / num) * i);
            double extraX = radius * Math.sin(angle) + center.f_82479_;
            double extraZ = radius * Math.cos(angle) + center.f_82481_;
            double extraY = center.f_82480_ + 0.5;
            boolean foundPos = false;
            // Walk the column up or down to find the surface this ring point rests on
            for (int tries = 0; tries < offset * 2; tries++) {
                Vec3 vec = new Vec3(extraX, extraY, extraZ);
                BlockPos pos = BlockPos.m_274446_(vec);
                BlockState state = level.m_8055_(pos);
                VoxelShape shape = state.m_60808_(level, pos);
                // The liquid's shape is replaced with Shapes.m_83144_(), so the walk handles
                // liquids like other blocks instead of by their own shape.
                if(state.m_60734_() instanceof LiquidBlock) {
                    shape = Shapes.m_83144_();
                }
                // Until a block with a shape has been found, the point drops one block per try.
                // Once foundPos is set, meeting a shapeless block again ends the walk.
                if (shape.m_83281_()) {
                    if (foundPos) {
                        break;
                    } else {
                        extraY--;
                        continue;
                    }
                } else {
                    foundPos = true;
                }
                if (shape.m_83281_()) {
                    break;
                } else {
                    AABB aabb = shape.m_83215_();
                    // The shape's box is moved to the block's position and tested against the
                    // point. Outside a box whose f_82292_ is below 1, the walk stops; outside a
                    // taller one, it climbs a whole block; inside, it climbs by step.
                    if (!aabb.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_82390_(vec)) {
                        if (aabb.f_82292_ < 1) {
                            break;
                        } else {
                            extraY++;
                        }
                    } else {
                        extraY += step;
                    }
                }
            }
            // The walk started half a block up, so this is 0.1 above the surface it found.
            level.m_7106_(particle, extraX, extraY - 0.4, extraZ, 0, 0, 0);
        }
    }

    /**
     * radius is both the number of sparks and their spread. The z offset is scaled by sqrt(radius²
     * − x1²), so its range shrinks as x1 grows. Each spark picks a random colour from colors.
     * constructSimpleSpark gets 1 + radius / 2 as its second argument, for example 3 for a radius
     * of 4.
     */
    public static void addParticle(Player player, int radius, double x, double y, double z, Color[] colors) {
        Level world = player.m_9236_();
        RandomSource random = world.f_46441_;
        for (int i = 0; i < radius; i++) {
            Vec3 direction = new Vec3(1F, 0F, 0F).m_82524_((float) Math.toRadians(random.m_188501_() * 360F)).m_82541_().m_82490_(MathUtils.randomFloat(random));
            double x1 = MathUtils.randomFloat(random) * radius;
            double z1 = MathUtils.randomFloat(random) * Math.sqrt(radius * radius - x1 * x1);
            player.m_9236_().m_6493_(it.hurts.sskirillss.relics.utils.ParticleUtils.constructSimpleSpark(colors[random.m_188503_(colors.length)], (float) (1 + (double) radius / 2), 80, 0.96f), true
                    , x + x1, y + (double) MathUtils.randomFloat(random) * radius / 10.0, z + z1
                    , direction.f_82479_ * 0.46, direction.f_82480_ * 0.1, direction.f_82481_ * 0.46);
        }
    }
}
