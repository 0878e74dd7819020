/*
 * Implements a thrown ball whose integer size, kept in synced data and saved under Size, scales
 * its particles, damage, stun and final burst. Hitting a living entity other than the owner deals
 * damage and stun, then removes the ball. A block hit removes it only when m_280296_ holds, and
 * removal is also requested once f_19797_ passes 300. When removed for good, it bursts particles
 * and, on the server, stuns nearby entities, spreads experience and plays a sound. Damage, stun
 * and experience all need the owner to have ICY_CRYSTAL equipped as a curio, whose IRelicItem
 * ability values supply the numbers.
 */
package it.callefen.arcaneabilities.entities;

import it.hurts.sskirillss.relics.init.EffectRegistry;
import it.hurts.sskirillss.relics.items.relics.base.IRelicItem;
import it.hurts.sskirillss.relics.utils.EntityUtils;
import it.hurts.sskirillss.relics.utils.ParticleUtils;
import it.callefen.arcaneabilities.init.EntityRegistry;
import it.callefen.arcaneabilities.init.ItemRegistry;

import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

public class SnowballEntity extends ThrowableProjectile {
    /**
     * Synced so both sides see the same size for particle scale and burst radius.
     */
    private static final EntityDataAccessor<Integer> SIZE = SynchedEntityData.m_135353_(SnowballEntity.class, EntityDataSerializers.f_135028_);

    public void setSize(int size) {
        this.m_20088_().m_135381_(SIZE, size);
    }

    public int getSize() {
        return this.m_20088_().m_135370_(SIZE);
    }

    public SnowballEntity(EntityType<? extends ThrowableProjectile> type, Level level){
        super(type, level);
    }

    /**
     * Uses the SOLID_SNOWBALL type from EntityRegistry.
     */
    public SnowballEntity(Level level) {
        super(EntityRegistry.SOLID_SNOWBALL.get(), level);
    }


    @Override
    public void m_8119_() {
        super.m_8119_();
        // Removal is requested once f_19797_ passes 300, but the particle step below still runs in
        // the same tick.
        if (this.f_19797_ > 300)this.m_146870_();
        Level level = this.m_9236_();
        if (!level.f_46443_) {
            // Particle spread grows with size: size 20 gives 0.07 on each axis for the three
            // particles spawned at mid-height.
            float scale = getSize() * 0.0035f;
            ((ServerLevel)level).m_8767_(ParticleTypes.f_175821_, this.m_20185_(), this.m_20186_() + (this.m_20206_() / 2.0f), this.m_20189_(), 3, scale, scale, scale, 0.025f);
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        BlockPos blockpos = result.m_82425_();
        BlockState blockstate = this.m_9236_().m_8055_(blockpos);
        // Any other block leaves the ball flying.
        if (blockstate.m_280296_())  this.m_146870_();
    }

    @Override
    protected void m_5790_(@NotNull EntityHitResult result) {
        if (!m_9236_().f_46443_){
            Entity target = result.m_82443_();
            if (target instanceof LivingEntity) {
                // The owner is compared by UUID and never hit.
                if (this.m_19749_() != null && ((LivingEntity) target).m_20148_().equals(this.m_19749_().m_20148_())) return;
                ItemStack stack = EntityUtils.findEquippedCurio(this.m_19749_(), ItemRegistry.ICY_CRYSTAL.get());
                // Without an IRelicItem in the ICY_CRYSTAL curio, the ball neither harms nor stops
                // at this target. Past this check, damage is size times the damage value, and stun
                // lasts round(size × stun) × 20 ticks; size 10 with stun 0.5 gives 100 ticks.
                if (!(stack.m_41720_() instanceof IRelicItem relicItem)) return;
                ((LivingEntity) target).m_6469_(m_269291_().m_269390_(this, this.m_19749_()), (float) (this.getSize() * relicItem.getAbilityValue(stack, "icy_projectiles", "damage")));
                ((LivingEntity) target).m_7292_(new MobEffectInstance(EffectRegistry.STUN.get(), (int) Math.round(this.getSize() * relicItem.getAbilityValue(stack, "icy_projectiles", "stun")) * 20, 0, true, false));
                this.m_146870_();
            }
        }
    }

    @Override
    public void onRemovedFromWorld() {
        // A ball unloaded with its chunk or level comes back later, so only a removal for good
        // bursts.
        if (!this.m_146911_().m_146965_()) return;
        // Runs on both sides. The radius uses integer division, so size 25 gives 3, and the speed
        // adds 0.005 per size to 0.1, giving 0.225 for size 25.
        ParticleUtils.createBall(ParticleTypes.f_175821_, this.m_20182_(), this.m_9236_(), 1 + this.getSize() / 10, 0.1f + this.getSize() * 0.005f);
        if (!this.m_9236_().f_46443_) {
            Entity owner = this.m_19749_();
            if (owner != null){
                ItemStack stack = EntityUtils.findEquippedCurio(owner, ItemRegistry.ICY_CRYSTAL.get());
                if (!(stack.m_41720_() instanceof IRelicItem relicItem)) return;
                // The search box grows by size/15 on every side, so size 30 reaches 2 blocks
                // further.
                List<LivingEntity> entities = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(getSize() / 15f));
                // Unlike the direct hit, the stun value is rounded before multiplying and 100
                // ticks are added: size 10 with stun 0.5 gives 100 + 10 × 20 = 300 ticks. The
                // owner is excluded by UUID.
                for (LivingEntity entity : entities) if (!entity.m_20148_().equals(owner.m_20148_())) entity.m_7292_(new MobEffectInstance(EffectRegistry.STUN.get(), (int)(100 + (Math.round((double) this.getSize() * Math.round(relicItem.getAbilityValue(stack, "icy_projectiles", "stun"))) * 20)), 0, true, false));

                if (!stack.m_41619_()) {
                    // The experience amount is size divided by 5, rounded down, so size 12 gives
                    // 2.
                    relicItem.spreadExperience((LivingEntity) owner, stack, (int) Math.floor(this.getSize() / 5f));
                }
                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12473_, SoundSource.MASTER, 1, 0.5f);
            }
        }
    }

    @Override
    protected void m_8097_() {
        // Size starts at 0, which makes damage, hit stun and particle spread zero until setSize is
        // called.
        this.f_19804_.m_135372_(SIZE, 0);
    }


    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Size", this.getSize());
    }

    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Restoring through setSize puts the saved value back into synced data.
        this.setSize(tag.m_128451_("Size"));
    }

    @Override
    public boolean m_20068_() {
        return false;
    }

    @Nonnull
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawning packet for the registered entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
