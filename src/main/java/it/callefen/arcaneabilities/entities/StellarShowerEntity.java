/*
 * Sprays spark particles over a disc that widens toward 1.2 times the synched radius. Once
 * f_19797_ passes 130, it also spawns a StellarShowerFallEntity every frequency counts, scattered
 * over the area. Radius, damage, heal, period and lifetime live in synched entity data; m_8097_
 * sets their defaults, and they are copied to and from the tag under string keys. Each drop
 * receives this entity's stack, heal, damage and m_19749_(). The entity calls m_146870_ once
 * f_19797_ exceeds the lifetime.
 */
package it.callefen.arcaneabilities.entities;

import it.hurts.sskirillss.relics.utils.MathUtils;
import it.hurts.sskirillss.relics.utils.ParticleUtils;
import it.callefen.arcaneabilities.init.EntityRegistry;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

public class StellarShowerEntity extends Projectile {
    /**
     * Read back on every call to m_8119_. PERIOD is exposed as frequency and is used as a modulo
     * divisor, so it must not be 0.
     */
    private static final EntityDataAccessor<Integer> LIFETIME = SynchedEntityData.m_135353_(StellarShowerEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(StellarShowerEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DAMAGE = SynchedEntityData.m_135353_(StellarShowerEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> HEAL = SynchedEntityData.m_135353_(StellarShowerEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> PERIOD = SynchedEntityData.m_135353_(StellarShowerEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Each circle particle takes one of these at random through m_188503_(colors.length).
     */
    private Color[] colors = new Color[] {new Color(0, 63, 84), new Color(2, 97, 129), new Color(0, 46, 93), new Color(0, 77, 87)};

    /**
     * Kept outside the synched data and the tag; it is only handed on to each spawned drop.
     */
    private ItemStack stack;

    /**
     * Current radius of the particle disc. It starts at 1 and grows each call until it reaches 1.2
     * times getRadius().
     */
    private double radiusGrowth;
    private double angleA;
    private double angleB;
    private float currentRadius;
    /**
     * Only the head is ever examined, so tasks run in insertion order.
     */
    private LinkedList<DelayedRunnable> taskQueue;

    public StellarShowerEntity(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
        setStack(ItemStack.f_41583_);
        radiusGrowth = 1;
        angleA = 30;
        angleB = 0;
        taskQueue = new LinkedList<>();
    }

    public void setLifeTime(int lifeTime) { m_20088_().m_135381_(LIFETIME, lifeTime); }
    public void setRadius(float radius) { m_20088_().m_135381_(RADIUS, radius); }
    public void setDamage(float damage) { m_20088_().m_135381_(DAMAGE, damage); }
    public void setHeal(float heal) { m_20088_().m_135381_(HEAL, heal); }
    public void setFrequency(int frequency) { m_20088_().m_135381_(PERIOD, frequency); }

    public int getLifeTime() { return m_20088_().m_135370_(LIFETIME); }
    public float getRadius() { return m_20088_().m_135370_(RADIUS); }
    public float getDamage() { return m_20088_().m_135370_(DAMAGE); }
    public float getHeal() { return m_20088_().m_135370_(HEAL); }
    public int getFrequency() { return m_20088_().m_135370_(PERIOD); }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Execute queued delayed tasks
        if(!m_9236_().f_46443_ && !taskQueue.isEmpty()) {
            // At most one task runs per call, and a due task still waits behind an earlier one
            // that is not due yet. For example, startedAt 20 and delay 10 run once f_19797_
            // reaches 30.
            if(taskQueue.getFirst().startedAt + taskQueue.getFirst().delay <= f_19797_) {
                taskQueue.pop().runnable.run();
            }
        }

        currentRadius = getRadius();
        int lifeTime = getLifeTime();
        int frequency = getFrequency();

        // The rest of this call still runs after m_146870_.
        if(f_19797_ > lifeTime)
            m_146870_();

        // Spawn circle particles
        for (int i = 0; i < radiusGrowth / 8d; i ++) {
            Vec3 direction = new Vec3(1, 0, 0);

            direction = direction.m_82524_((float) Math.toRadians(f_19796_.m_188501_() * 360f));
            direction = direction.m_82496_(MathUtils.randomFloat(f_19796_));

            // The z spread is scaled by sqrt(radiusGrowth² − x²), the half-chord of a circle of
            // that radius at x, so it narrows as |x| nears radiusGrowth. Particle size 1 +
            // radiusGrowth/2 grows with the disc.
            double x = MathUtils.randomFloat(f_19796_) * radiusGrowth;
            double z = MathUtils.randomFloat(f_19796_) * Math.sqrt(radiusGrowth*radiusGrowth- x*x);
            m_9236_().m_6493_(ParticleUtils.constructSimpleSpark(colors[f_19796_.m_188503_(colors.length)], (float) (1d + radiusGrowth / 2d), 60, 0.96f), true,
                    this.m_20185_() + x, this.m_20186_() + MathUtils.randomFloat(f_19796_) * radiusGrowth / 10, this.m_20189_() + z,
                    direction.f_82479_ * 0.46, direction.f_82480_ * 0.1, direction.f_82481_ * 0.46);
        }

        // Growth is linear: each step adds (1.2r − 1)/120, so starting from 1 the disc reaches
        // 1.2r after 120 calls. With the default r of 5, each step is 5/120 ≈ 0.042 and the disc
        // ends at 6; the last step may overshoot slightly.
        if(radiusGrowth < currentRadius*1.2)
            radiusGrowth += (currentRadius*1.2 - 1d) / 120d;

        // Removal starts once f_19797_ passes lifeTime, so drops need a lifetime set above 130;
        // the default of 100 ends first.
        if (f_19797_ > 130) {
            // The search box is the entity's box grown by currentRadius, then reshaped by 50 and
            // −50 on its middle axis.
            AABB box = m_20191_().m_82400_(currentRadius).m_82363_(0D, 50D, 0D).m_82386_(0D, -50D, 0D);

            // Copied to an ArrayList so a random index can be drawn; m_19749_() is left out.
            List<LivingEntity> targets = new ArrayList<>(m_9236_().m_6443_(LivingEntity.class, box, (entity) -> !entity.equals(this.m_19749_())));

            // With the default frequency of 5, drops spawn at 135, 140, 145 and so on.
            if (f_19797_ % frequency == 0) {
                StellarShowerFallEntity drop = new StellarShowerFallEntity(EntityRegistry.STELLAR_SHOWER_DROP.get(), this.m_9236_());

                // The landing point is offset from the shower by random amounts scaled by
                // currentRadius, and sits 1 below its y.
                Vec3 endPos = this.m_20182_().m_82520_(MathUtils.randomFloat(f_19796_) * currentRadius, -1D, MathUtils.randomFloat(f_19796_) * currentRadius);

                // About 20% of drops are aimed at a random target when any target exists. The y
                // offset cancels the height difference: with the shower at y 80 and a target at y
                // 60, the offset is 19, so the drop lands at y 79, the same height as an
                // untargeted drop.
                if (f_19796_.m_188500_() < 0.2 && !targets.isEmpty()) {
                    LivingEntity target = targets.get(f_19796_.m_188503_(targets.size()));
                    endPos = target.m_20182_().m_82520_(0D, (this.m_20186_() - target.m_20186_()) - 1d, 0D);
                }

                drop.m_146884_(endPos);
                // Straight down at 3 per call. The drop keeps this speed because its own m_8119_
                // restores the velocity it had before super.
                drop.m_20334_(0D, -3D, 0D);
                drop.m_5602_(this.m_19749_());
                drop.setStack(this.getStack());
                drop.setHeal(this.getHeal());
                drop.setDamage(this.getDamage());
                this.m_9236_().m_7967_(drop);

                // Attaches a trail of light sparks to the new drop.
                it.callefen.arcaneabilities.utils.ParticleUtils.particleEntity(ParticleUtils.constructSimpleSpark(new Color(190, 223, 255), 0.2f, 15, 0.83f), drop, 5, 0.1d);
            }

        }
    }

    /**
     * Emits a hollow 10×10×10 shell: of the 1000 cells, only the 488 on a face (1000 − 8³) pass
     * isFrame. They are placed from −5 to +4 on x and z, and from −10 to −1 on y, relative to
     * m_20182_(). The method also resets angleA to 0.
     */
    private void drawCube() {
        angleA = 0;
        int size = 10;
        float particleSize = 1;
        float yOffset = -10;

        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                for (int z = 0; z < size; z++) {
                    boolean isFrame = (x == 0 || x == size - 1 || y == 0 || y == size - 1 || z == 0 || z == size - 1);

                    if (isFrame) {
                        Vec3 pos = this.m_20182_().m_82520_(x - (size / 2D), y + yOffset, z - (size / 2D));

                        Color color = new Color(79, 106, 141);

                        m_9236_().m_6493_(ParticleUtils.constructSimpleSpark(color, particleSize, 2, 0.99f), true,
                                pos.f_82479_, pos.f_82480_, pos.f_82481_, 0, 0, 0);
                    }
                }
            }
        }
    }

    /**
     * Defaults that apply until the setters or m_7378_ overwrite them.
     */
    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(RADIUS, 5f);
        this.f_19804_.m_135372_(PERIOD, 5);
        this.f_19804_.m_135372_(LIFETIME, 100);

        this.f_19804_.m_135372_(DAMAGE, 8f);
        this.f_19804_.m_135372_(HEAL, 1f);
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);

        compound.m_128350_("radius", this.getRadius());
        compound.m_128350_("damage", this.getDamage());
        compound.m_128350_("heal", this.getHeal());
        compound.m_128405_("frequency", this.getFrequency());
        compound.m_128405_("lifetime", this.getLifeTime());
    }

    /**
     * These keys must match the ones written above. The stack is not restored here.
     */
    @Override
    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);

        this.setRadius(compound.m_128457_("radius"));
        this.setDamage(compound.m_128457_("damage"));
        this.setHeal(compound.m_128457_("heal"));
        this.setFrequency(compound.m_128451_("frequency"));
        this.setLifeTime(compound.m_128451_("lifetime"));
    }

    @NotNull
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    public void setStack(ItemStack stack) {
        this.stack = stack;
    }

    public ItemStack getStack() {
        return stack;
    }

    /**
     * startedAt and delay count in the same units as f_19797_, against which m_8119_ compares
     * their sum.
     */
    private static class DelayedRunnable {
        Runnable runnable;
        int startedAt;
        int delay;

        DelayedRunnable(Runnable runnable, int startedAt, int delay) {
            this.runnable = runnable;
            this.startedAt = startedAt;
            this.delay = delay;
        }
    }
}
