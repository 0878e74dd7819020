/*
 * Server-and-client projectile that holds its radius, lifetime, damage, heal and drop interval as
 * synched entity data, so each setter writes through m_20088_() and each getter reads it back.
 * m_8097_ sets the defaults, and m_7380_ and m_7378_ copy the same five values to and from NBT.
 * Each call to m_8119_ first runs at most one due task from taskQueue where f_46443_ is false,
 * then sprays sparks whose count and spread follow radiusGrowth. Once f_19797_ passes 20, it
 * spawns a VortexFallEntity at every multiple of frequency, and the drop inherits this vortex's
 * owner, stack, radius, heal and damage.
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

public class VortexEntity extends Projectile {

    /**
     * Synched keys registered against VortexEntity: the Integer keys use f_135028_ and the Float
     * keys use f_135029_. Each key gets its default in m_8097_.
     */
    private static final EntityDataAccessor<Integer> LIFETIME = SynchedEntityData.m_135353_(VortexEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(VortexEntity.class, EntityDataSerializers.f_135029_);

    private static final EntityDataAccessor<Float> DAMAGE = SynchedEntityData.m_135353_(VortexEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> HEAL = SynchedEntityData.m_135353_(VortexEntity.class, EntityDataSerializers.f_135029_);

    private static final EntityDataAccessor<Integer> PERIOD = SynchedEntityData.m_135353_(VortexEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Each spark takes one of these colours, picked by a random index below colors.length.
     */
    private Color[] colors = new Color[]{
            new Color(208,208,208),
            new Color(211, 211, 211),
            new Color(194,194,194),
            new Color(145,145,145)
    };
    private ItemStack stack;
    /**
     * Spread and size driver for the sparks. It starts at 1 and rises on each call to m_8119_
     * until it reaches 1.2 × the current radius.
     */
    private double radiusGrowth;
    private double angleA;
    private double angleB;

    /**
     * Overwritten from the synched RADIUS at the start of every m_8119_ call, so a value given to
     * setCurrentRadius lasts only until the next call.
     */
    private float currentRadius;
    /**
     * First-in, first-out queue in which only the head is checked. At most one task runs per call,
     * and a task that is due later can block one queued behind it.
     */
    private LinkedList<DelayedRunnable> taskQueue;

    public VortexEntity(EntityType<? extends Projectile> entityType, Level level) {

        super(entityType, level);
        // Starts as the empty ItemStack, and each spawned drop copies it unless setStack replaces
        // it first.
        this.setStack(ItemStack.f_41583_);
        this.radiusGrowth = 1;
        this.angleA = 30;
        this.angleB = 0;
        this.taskQueue = new LinkedList<>();
    }

    public void setLifeTime(int lifeTime) {this.m_20088_().m_135381_(LIFETIME, lifeTime);}

    public void setRadius(float radius) {this.m_20088_().m_135381_(RADIUS, radius);}

    public void setDamage(float damage) {this.m_20088_().m_135381_(DAMAGE, damage);}

    public void setHeal(float heal) {this.m_20088_().m_135381_(HEAL, heal);}

    public void setFrequency(int frequency) {this.m_20088_().m_135381_(PERIOD, frequency);}

    public int getLifeTime() {return this.m_20088_().m_135370_(LIFETIME);}
    public float getRadius() {return this.m_20088_().m_135370_(RADIUS);}
    public float getDamage() {return this.m_20088_().m_135370_(DAMAGE);}

    public float getHeal() {return this.m_20088_().m_135370_(HEAL);}

    public int getFrequency() {return this.m_20088_().m_135370_(PERIOD);}

    @Override
    public void m_8119_() {

        super.m_8119_();

        if (!m_9236_().f_46443_) {

            if (!taskQueue.isEmpty()) {

                // The head runs once f_19797_ reaches startedAt + delay. For example, startedAt 40
                // and delay 10 run it when f_19797_ is 50 or later.
                if (taskQueue.getFirst().startedAt + taskQueue.getFirst().delay <= f_19797_) {
                    taskQueue.pop().runnable.run();
                }
            }
        }

        this.currentRadius = this.getRadius();
        int lifeTime = getLifeTime();
        int frequency = getFrequency();

        // With the default lifetime of 100, m_146870_ is first called when f_19797_ is 101.
        if (f_19797_ > lifeTime)
            m_146870_();

        // i is compared to a double, so the spark count is radiusGrowth rounded up: 2.3 gives 3, 1
        // on the first call, then growing toward 1.2 × radius.
        for (int i = 0; i < radiusGrowth; i++) {

            Vec3 direction = new Vec3(1, 0, 0);

            // Turns (1, 0, 0) by a random 0–360 degree angle and then by a random
            // MathUtils.randomFloat amount. The result is scaled to 0.46 horizontally and 0.1
            // vertically as the spark's motion.
            direction = direction.m_82524_((float) Math.toRadians(f_19796_.m_188501_() * 360f));
            direction = direction.m_82496_(MathUtils.randomFloat(f_19796_));

            // z is bounded by sqrt(radiusGrowth² − x²), so the offset stays inside a circle of
            // radius radiusGrowth as long as randomFloat's magnitude is at most 1.
            double x = MathUtils.randomFloat(f_19796_) * radiusGrowth;
            double z = MathUtils.randomFloat(f_19796_) * Math.sqrt((radiusGrowth * radiusGrowth) - x * x);

            // Spark size is 1 + radiusGrowth / 2, so the sparks swell as the ring grows. The
            // vertical jitter is randomFloat × radiusGrowth / 10.
            m_9236_().m_6493_(ParticleUtils.constructSimpleSpark(colors[f_19796_.m_188503_(colors.length)], (float) (1 + radiusGrowth / 2), 80, 0.96f), true,
                    m_20185_() + x,
                    m_20186_() + MathUtils.randomFloat(f_19796_) * radiusGrowth / 10, m_20189_() + z,
                    direction.f_82479_ * 0.46, direction.f_82480_ * 0.1, direction.f_82481_ * 0.46);
        }

        // The step is (1.2 × radius − 1) / 120. With the default radius of 5 the step is 0.0417,
        // taking radiusGrowth from 1 to 6 in about 120 calls. The check comes before the add, so
        // the value can pass the target by up to one step.
        if (radiusGrowth < currentRadius*1.2)
            radiusGrowth += (currentRadius*1.2 - 1) / 120;

        // Nothing below runs while f_19797_ is 0 to 20.
        if (f_19797_ > 20) {

            AABB box = m_20191_().m_82400_(currentRadius)
                    .m_82363_(0, 50, 0).m_82386_(0, -50, 0);
            // Collects living entities in the box, leaving out m_19749_().
            List<LivingEntity> list = new ArrayList<>(m_9236_()
                    .m_6443_(LivingEntity.class, box,
                            entity -> !entity.equals(m_19749_()))
            );

            // frequency 0 is excluded before the modulo, which would otherwise throw
            // ArithmeticException. With the default of 5, drops spawn at f_19797_ 25, 30, 35 and
            // so on.
            if (frequency != 0 && f_19797_ % frequency == 0) {
                // The drop starts with motion (0, -3, 0), which VortexFallEntity keeps constant.
                // It is placed 0.1 above this entity.
                VortexFallEntity drop = new VortexFallEntity(EntityRegistry.VORTEX_FALL.get(), m_9236_());
                drop.m_20334_(0, -3.0D, 0);
                drop.m_5602_(m_19749_());
                drop.setStack(getStack());
                drop.setRadius(getRadius());
                drop.setHeal(getHeal());
                drop.setDamage(getDamage());
                drop.m_6034_(m_20185_(), m_20186_() + 0.1f, m_20189_());
                m_9236_().m_7967_(drop);


                // Uses the mod's own ParticleUtils, named in full to avoid a clash with the
                // imported relics class, to attach small sparks to the new drop.
                it.callefen.arcaneabilities.utils.ParticleUtils.particleEntity(ParticleUtils.constructSimpleSpark(new Color(65, 10, 77), 0.2f, 15, 0.83f), drop, 15, 0.1);
            }





        }
    }


    @Override
    protected void m_8097_() {
        // Defaults are radius 5, period 5, lifetime 100, damage 8 and heal 1.
        this.f_19804_.m_135372_(RADIUS, 5f);
        this.f_19804_.m_135372_(PERIOD, 5);
        this.f_19804_.m_135372_(LIFETIME, 100);
        this.f_19804_.m_135372_(DAMAGE, 8f);
        this.f_19804_.m_135372_(HEAL, 1f);
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // PERIOD is stored under the key "frequency". m_7378_ reads back the same five keys.
        compound.m_128350_("radius", getRadius());
        compound.m_128350_("damage", getDamage());
        compound.m_128350_("heal", getHeal());
        compound.m_128405_("frequency", getFrequency());
        compound.m_128405_("lifetime", getLifeTime());

    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        setRadius(compound.m_128457_("radius"));
        setDamage(compound.m_128457_("damage"));
        setHeal(compound.m_128457_("heal"));
        setFrequency(compound.m_128451_("frequency"));
        setLifeTime(compound.m_128451_("lifetime"));
    }

    @NotNull
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {

        // Forge's spawn packet, so clients create this modded entity type together with its
        // synched data.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    public Color[] getColors() {
        return colors;
    }

    public double getRadiusGrowth() {
        return radiusGrowth;
    }

    public double getAngleA() {
        return angleA;
    }

    public double getAngleB() {
        return angleB;
    }

    public float getCurrentRadius() {
        return currentRadius;
    }

    public LinkedList<DelayedRunnable> getTaskQueue() {
        return taskQueue;
    }

    public void setColors(Color[] colors) {
        this.colors = colors;
    }

    public void setRadiusGrowth(double radiusGrowth) {
        this.radiusGrowth = radiusGrowth;
    }

    public void setAngleA(double angleA) {
        this.angleA = angleA;
    }

    public void setAngleB(double angleB) {
        this.angleB = angleB;
    }

    public void setCurrentRadius(float currentRadius) {
        this.currentRadius = currentRadius;
    }

    public void setTaskQueue(LinkedList<DelayedRunnable> taskQueue) {
        this.taskQueue = taskQueue;
    }

    public void setStack(ItemStack stack) {
        this.stack = stack;
    }

    public ItemStack getStack() {
        return stack;
    }

    /**
     * Entry of taskQueue that becomes due once f_19797_ is at least startedAt + delay.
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
