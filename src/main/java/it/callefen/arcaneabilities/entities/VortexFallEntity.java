/*
 * Falling projectile spawned by VortexEntity. m_8119_ restores its velocity after the parent
 * update and, where f_46443_ is true, draws a particle line from its previous position. Hitting a
 * living entity heals the owner and adds relic experience, or damages anyone else. Hitting a block
 * shows particles when ground lies within 5 below, then calls m_146870_. A removal for good, with
 * f_46443_ false and an owner present, pushes nearby entities outward and plays a sound. Radius
 * and base damage are synched and saved, while heal, damage and stack are plain fields set by the
 * spawner.
 */
package it.callefen.arcaneabilities.entities;

import it.hurts.sskirillss.relics.items.relics.base.IRelicItem;
import it.hurts.sskirillss.relics.utils.EntityUtils;
import it.callefen.arcaneabilities.init.ItemRegistry;
import it.callefen.arcaneabilities.utils.ParticleUtils;

import java.awt.Color;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class VortexFallEntity extends ThrowableProjectile {
    /**
     * Defaults of 2 and 5f are set in m_8097_, and both values are saved under "basedmg" and
     * "radius".
     */
    private static final EntityDataAccessor<Integer> BASE_DAMAGE = SynchedEntityData.m_135353_(VortexFallEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(VortexFallEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Velocity captured before super.m_8119_() and put back after it, so changes the parent makes
     * to the motion during that call are discarded. The drop keeps the speed it was given, for
     * example (0, -3, 0).
     */
    private Vec3 move;

    /**
     * Stays null until the first call ends. Until then the trail starts and ends at the current
     * position.
     */
    private Vec3 prevPos;

    private Color color;
    private ItemStack stack = ItemStack.f_41583_;
    private float heal = 0;
    private float damage = 0;

    public VortexFallEntity(EntityType<? extends VortexFallEntity> entityType, Level level) {
        
        super(entityType, level);
        
        this.color = new Color(201, 223, 248);
    }

    public void setRadius(float radius) {this.m_20088_().m_135381_(RADIUS, radius);}

    public float getRadius() {return this.m_20088_().m_135370_(RADIUS);}

    public void setBaseDamage(int baseDamage) {this.m_20088_().m_135381_(BASE_DAMAGE, baseDamage);}

    public int getBaseDamage() {return this.m_20088_().m_135370_(BASE_DAMAGE);}

    @Override
    public void m_8119_() {
        move = this.m_20184_();

        super.m_8119_();

        this.m_20256_(move);
        if (m_9236_().f_46443_) {

            // The distance is 0 on the first call because both ends are the current position.
            double distance = m_20182_().m_82554_(prevPos == null ? m_20182_() : prevPos);

            // The particle count is round(distance × f_19797_² / 156 + 2). For a distance of 3,
            // f_19797_ 4 gives round(2.31) = 2, and f_19797_ 10 gives round(3.92) = 4.
            ParticleUtils.spawnCylLine(m_9236_(),
                    ParticleTypes.f_123796_,
                    prevPos == null ? m_20182_() : prevPos, m_20182_(), (int) Math.round((distance * f_19797_ * f_19797_ / 156) + 2), 0, 1f, 5f
            );
        }

        // Updated on both sides, though only the side where f_46443_ is true uses it for the
        // trail.
        prevPos = m_20182_();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {

        Entity entity = result.m_82443_();
        // Non-living entities are ignored on hit.
        if (entity instanceof LivingEntity livingEntity) {

            // The owner heals by m_21233_() × getHeal(), so heal 1 gives the full m_21233_()
            // amount. Experience is that amount capped at the health missing before the heal,
            // rounded.
            if (m_19749_() != null && entity.equals(this.m_19749_())) {
                float missingHealth = livingEntity.m_21233_() - livingEntity.m_21223_();
                livingEntity.m_5634_(livingEntity.m_21233_() * this.getHeal());

                ItemStack stack = EntityUtils.findEquippedCurio(m_19749_(), ItemRegistry.ICY_CRYSTAL.get());

                // With no IRelicItem found in the ICY_CRYSTAL stack, the heal still happens but no
                // experience is added.
                if (!(stack.m_41720_() instanceof IRelicItem relic)) return;

                relic.addExperience(stack, Math.round(Math.min(livingEntity.m_21233_() * this.getHeal(), missingHealth)));
            } else {
                // The damage source is built from this drop and its owner. The amount is the plain
                // damage field, not BASE_DAMAGE, and f_19802_ is then reset to 0.
                entity.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), this.getDamage());
                entity.f_19802_ = 0;
            }
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {

        // Casts a ray 5 blocks straight down against block colliders, ignoring fluids. Particles
        // appear only if it hits a block, but m_146870_ runs in every case.
        HitResult hitResult = this.m_9236_().m_45547_(new ClipContext(
                m_20182_(), m_20182_().m_82520_(0, -5, 0), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));

        Vec3 hitLocation = result.m_82450_();

        if (hitResult.m_6662_() == HitResult.Type.BLOCK) {

            // A 3 × 3 × 3 box reaching from the hit point toward positive x, y and z is filled
            // with 300 particles.
            ParticleUtils.particleAABB(m_9236_(), ParticleTypes.f_123796_,
                    new AABB(hitResult.m_82450_().f_82479_, hitResult.m_82450_().f_82480_, hitResult.m_82450_().f_82481_,
                            hitResult.m_82450_().f_82479_ + 3, hitResult.m_82450_().f_82480_ + 3, hitResult.m_82450_().f_82481_ + 3), 300, 0.2d);

            // Ball size is (int)(1 + radius / 10) and speed is 0.1 + radius × 0.005. For radius 5
            // that gives size 1 and speed 0.125.
            it.hurts.sskirillss.relics.utils.ParticleUtils.createBall(ParticleTypes.f_123796_, m_20182_(), m_9236_(), (int) (1f + getRadius()/10), 0.1f + (getRadius() * 0.005f));
        }

        m_146870_();
    }

    @Override
    public void onRemovedFromWorld() {
        // A drop unloaded with its chunk or level comes back later, so only a removal for good
        // pushes.
        if (!m_146911_().m_146965_()) return;

        if (!m_9236_().f_46443_) {

            Entity owner = m_19749_();
            if (owner != null) {
                // Candidates come from the bounding box grown by getRadius(). The distance test
                // below keeps those within 2 × getRadius() of the drop, which is 10 for the
                // default radius of 5.
                Iterable<LivingEntity> nearbyEntities = m_9236_().m_45976_(LivingEntity.class,
                        m_20191_().m_82400_(getRadius()));

                double knockbackRadiusMultiplier = 2;
                double knockbackRadius = this.getRadius() * knockbackRadiusMultiplier;

                for (LivingEntity entity : nearbyEntities) {
                    if (entity != owner) {

                        double dx = entity.m_20185_() - m_20185_();
                        double dy = entity.m_20186_() - m_20186_();
                        double dz = entity.m_20189_() - m_20189_();
                        double distanceSquared = dx * dx + dy * dy + dz * dz;

                        if (distanceSquared <= knockbackRadius * knockbackRadius) {
                            double distance = Math.sqrt(distanceSquared);
                            double knockbackStrength = 2;
                            double upwardMotion = 0.2;

                            // Horizontal push is the unit direction × 2. Vertical push is min(0.4,
                            // (dy / distance + 0.2) × 2): an entity level with the drop gets 0.4,
                            // one halfway above is capped at 0.4, and one halfway below gets −0.6.
                            entity.m_20334_(
                                    (dx / distance) * knockbackStrength,
                                    Math.min(0.4, ((dy / distance) + upwardMotion) * knockbackStrength),
                                    (dz / distance) * knockbackStrength
                            );
                        }
                    }
                }

                // Plays at the drop's block position on the MASTER source with volume 1 and pitch
                // 0.5.
                m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12473_,
                        SoundSource.MASTER, 1.0f, 0.5f);
            }
        }
    }


    @Override
    public void m_6043_() {

        // Calls m_146870_ once f_19797_ passes 240.
        if (f_19797_ > 240) m_146870_();
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {

        m_146870_();
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(BASE_DAMAGE, 2);
        this.f_19804_.m_135372_(RADIUS, 5f);
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Only these two values are written. After a reload, heal and damage are 0 and stack is
        // the empty ItemStack from their initialisers.
        compound.m_128405_("basedmg", getBaseDamage());
        compound.m_128350_("radius", getRadius());
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        setBaseDamage(compound.m_128451_("basedmg"));
        setRadius(compound.m_128457_("radius"));

    }

    public void setStack(ItemStack stack) {
        this.stack = stack;
    }

    public ItemStack getStack() {
        return stack;
    }
    public void setHeal(float heal) {
        this.heal = heal;
    }

    public float getHeal() {
        return heal;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getDamage() {
        return damage;
    }
}
