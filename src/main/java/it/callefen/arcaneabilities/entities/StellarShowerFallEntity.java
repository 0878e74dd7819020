/*
 * Falling spark dropped by StellarShowerEntity. It keeps the velocity it was given and draws a
 * particle line along its path on the f_46443_ side. Hitting m_19749_() heals it by a fraction of
 * m_21233_ and credits experience to an equipped STELLAR_SPHERE relic; hitting any other living
 * entity deals the damage copied from the shower. On a block hit it searches up to 5 below for a
 * surface, bursts particles there, and removes itself. It is also removed once f_19797_ exceeds
 * 240. Heal, damage and stack are plain fields set by the spawner and are not saved.
 */
package it.callefen.arcaneabilities.entities;

import it.hurts.sskirillss.relics.items.relics.base.IRelicItem;
import it.hurts.sskirillss.relics.utils.EntityUtils;
import it.hurts.sskirillss.relics.utils.ParticleUtils;
import it.callefen.arcaneabilities.init.ItemRegistry;

import java.awt.Color;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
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

public class StellarShowerFallEntity extends ThrowableProjectile {
    /**
     * Defaults to 2 and is saved under "basedmg".
     */
    private static final EntityDataAccessor<Integer> BASE_DAMAGE = SynchedEntityData.m_135353_(StellarShowerFallEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Velocity captured before super.m_8119_ and put back after it, so any change super makes to
     * velocity is undone.
     */
    private Vec3 move;
    /**
     * Position at the end of the previous call. It is null on the first call, when the line
     * collapses to a single point.
     */
    private Vec3 prevPos;

    private Color color;
    private ItemStack stack;
    private float heal = 0;
    private float damage = 0;

    public StellarShowerFallEntity(EntityType<? extends StellarShowerFallEntity> entityType, Level level) {
        super(entityType, level);
        stack = ItemStack.f_41583_;
        color = new Color(201, 223, 248);
    }

    public void setBaseDamage(int baseDamage) {
        this.m_20088_().m_135381_(BASE_DAMAGE, baseDamage);
    }

    public int getBaseDamage() {
        return this.m_20088_().m_135370_(BASE_DAMAGE);
    }

    public void m_8119_() {
        move = m_20184_();
        super.m_8119_();
        m_20256_(move);

        if (m_9236_().f_46443_) {
            // Particle count grows with the square of f_19797_. For example, with distance 3 and
            // f_19797_ 10: 3·100/156 + 2 ≈ 3.92, which rounds to 4.
            double distance = m_20182_().m_82554_(prevPos == null ? m_20182_() : prevPos);

            it.callefen.arcaneabilities.utils.ParticleUtils.spawnParticleLine(m_9236_(), ParticleUtils.constructSimpleSpark(color, 0.20f, 20, 0.85f),
                    prevPos == null ? m_20182_() : prevPos, m_20182_(), (int) Math.round(distance * f_19797_ * f_19797_ / 156d + 2), 0d);
        }

        // Updated on both sides after drawing, so the next line starts where this one ended.
        prevPos = m_20182_();
    }

    protected void m_5790_(EntityHitResult result) {
        Entity entity = result.m_82443_();
        if (entity instanceof LivingEntity livingEntity) {
            if (m_19749_() != null && entity.equals(m_19749_())) {
                // A heal of 1 restores the owner's full max health. Experience is the heal capped
                // at the health missing before it.
                float missingHealth = livingEntity.m_21233_() - livingEntity.m_21223_();
                livingEntity.m_5634_(livingEntity.m_21233_() * getHeal());

                ItemStack stack = EntityUtils.findEquippedCurio(this.m_19749_(), ItemRegistry.STELLAR_SPHERE.get());

                // Without the relic no experience is given, but the healing has already been
                // applied.
                if (!(stack.m_41720_() instanceof IRelicItem relic))
                    return;

                relic.addExperience(stack, Math.round(Math.min(livingEntity.m_21233_() * getHeal(), missingHealth)));
            } else {
                // Uses the damage field copied from the shower (8 by default there), not
                // BASE_DAMAGE. f_19802_ is zeroed right after each hit.
                entity.m_6469_(m_269291_().m_269390_(this, m_19749_()), getDamage());
                entity.f_19802_ = 0;
            }
        }
    }

    protected void m_8060_(BlockHitResult result) {
        // Traces a ray from the current position to 5 below, against collider shapes, ignoring
        // fluids.
        HitResult hitResult = m_9236_().m_45547_(new ClipContext(this.m_20182_(), this.m_20182_().m_82520_(0D, -5D, 0D),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));

        result.m_82450_();

        // Runs only if the trace finds a block. Count example: with distance 4 the square root is
        // 2, and at f_19797_ 12 that gives 2·144/156 + 2 ≈ 3.85, which rounds to 4.
        if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
            it.callefen.arcaneabilities.utils.ParticleUtils.spawnParticleLine(m_9236_(), ParticleUtils.constructSimpleSpark(color, 0.10f, 20, 0.90f),
                    this.m_20182_(), hitResult.m_82450_(), (int) Math.round(Math.sqrt(this.m_20182_().m_82554_(hitResult.m_82450_())) * f_19797_ * f_19797_ / 156 + 2), 0D);

            // Two bursts at the hit point, each from a zero-size box, in two colors.
            it.callefen.arcaneabilities.utils.ParticleUtils.particleAABB(m_9236_(), ParticleUtils.constructSimpleSpark(new Color(198, 225, 255), 0.20f, 20, 0.65f),
                    new AABB(hitResult.m_82450_(), hitResult.m_82450_()), 5, 0.1d);
            it.callefen.arcaneabilities.utils.ParticleUtils.particleAABB(m_9236_(), ParticleUtils.constructSimpleSpark(new Color(6, 134, 157), 0.20f, 20, 0.65f),
                    new AABB(hitResult.m_82450_(), hitResult.m_82450_()), 5, 0.1d);
        }

        // Removal happens whether or not the trace found a block.
        m_146870_();
    }

    /**
     * Once f_19797_ passes 240, the entity removes itself.
     */
    public void m_6043_() {
        if (f_19797_ > 240)
            m_146870_();
    }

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
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("basedmg", this.getBaseDamage());
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.setBaseDamage(compound.m_128451_("basedmg"));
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
