/*
 * Spawns a stone that waits out a warmup on the server, then sends entity event 4 so the other
 * side can play a two-stage particle animation. It damages nearby living entities for a short
 * window and then removes itself. The server counts warmupDelayTicks and lifeTicks. The animation
 * side counts only lifeTicks, starting when m_7822_ receives the event. ACTIVATE is a synced
 * boolean that both branches set and that steers activateProgress. The caster is kept both as a
 * live reference and as a UUID, so it can be recovered after a save.
 */
package it.callefen.arcaneabilities.entities;

import it.callefen.arcaneabilities.init.EntityRegistry;

import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

public class MagicStoneEntity extends PathfinderMob {

    /**
     * Counts down on both sides once the attack starts. Starting at 34 leaves one tick before the
     * first burst at 33. On the server, removal comes when it drops below zero, 35 ticks after the
     * warmup runs out.
     */
    private int lifeTicks = 34;
    private boolean clientSideAttackStarted;
    private LivingEntity caster;
    /**
     * Saved under Owner so getCaster can look the caster up again after a reload, when caster
     * itself is null.
     */
    private UUID casterUuid;
    public MagicStoneEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.m_20331_(true);
        this.m_21557_(true);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /**
     * Builds the attribute set from the Mob base builder with five values overridden, and returns
     * the builder unbuilt so callers can finish it.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22276_, 0.0);
        builder = builder.m_22268_(Attributes.f_22279_, 200.0);
        builder = builder.m_22268_(Attributes.f_22281_, 0.0);
        builder = builder.m_22268_(Attributes.f_22284_, 4.0);
        builder = builder.m_22268_(Attributes.f_22278_, 16.0);
        return builder;
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }
    /**
     * Ticks left before the attack on the server. It keeps falling past zero, and the negative
     * values time the deactivate, damage and event steps in m_8119_.
     */
    private int warmupDelayTicks;
    /**
     * Makes sure entity event 4 is broadcast once per entity. It is not saved, so a stone reloaded
     * after its warmup sends the event again.
     */
    private boolean sentSpikeEvent;

    /**
     * Placement constructor: takes the entity type from EntityRegistry, then stores the warmup and
     * caster before setting rotation and position.
     */
    public MagicStoneEntity(Level worldIn, double x, double y, double z, float yaw, int warmup, LivingEntity owner) {
        this(EntityRegistry.MAGIC_STONE.get(), worldIn);
        this.warmupDelayTicks = warmup;
        this.setCaster(owner);
        // Converts the yaw argument from radians to degrees, so π/2 becomes 90.
        this.m_146922_(yaw * (180F / (float) Math.PI));
        this.m_6034_(x, y, z);
        this.m_20331_(true);
        this.m_21557_(true);

    }
    @Override
    protected void m_8097_() {
        super.m_8097_();
        // ACTIVATE must be defined here with default false before isActivated or setActivated use
        // it.
        this.f_19804_.m_135372_(ACTIVATE, false);
    }

    /**
     * Keeps the reference and its UUID together; passing null clears both.
     */
    public void setCaster(@Nullable LivingEntity owner) {
        this.caster = owner;
        this.casterUuid = owner == null ? null : owner.m_20148_();
    }
    @Nullable
    public LivingEntity getCaster() {
        // Resolves the UUID lazily and only on a ServerLevel. If the lookup finds nothing or a
        // non-living entity, caster stays null and the next call tries again.
        if (this.caster == null && this.casterUuid != null && this.m_9236_() instanceof ServerLevel) {
            Entity entity = ((ServerLevel)this.m_9236_()).m_8791_(this.casterUuid);
            if (entity instanceof LivingEntity) {
                this.caster = (LivingEntity)entity;
            }
        }

        return this.caster;
    }

    @Override
    public void m_7380_(@Nonnull CompoundTag compound) {
        super.m_7380_(compound);
        // Warmup is always written, but lifeTicks and sentSpikeEvent are not, so on load they
        // restart from their defaults.
        compound.m_128405_("Warmup", this.warmupDelayTicks);
        if (this.casterUuid != null) {
            compound.m_128362_("Owner", this.casterUuid);
        }
    }

    @Override
    public void m_7378_(@Nonnull CompoundTag compound) {
        super.m_7378_(compound);
        this.warmupDelayTicks = compound.m_128451_("Warmup");
        // Owner is optional; without it casterUuid keeps its current value.
        if (compound.m_128403_("Owner")) {
            this.casterUuid = compound.m_128342_("Owner");
        }
    }

    public void m_8119_() {
        super.m_8119_();
        // Taken before any change this tick, so prevActivateProgress holds last tick's value.
        prevActivateProgress = activateProgress;
        // Runs in both branches: while activated, progress falls by one per tick down to zero.
        if (isActivated() && activateProgress > 0) activateProgress -= 1;

        // The f_46443_ branch only animates. The other branch, which also casts to ServerLevel in
        // getCaster, owns timing, damage and removal.
        if (this.m_9236_().f_46443_) {
            // Set only by m_7822_ on event 4, so this branch waits until the other branch's warmup
            // has run out.
            if (this.clientSideAttackStarted) {
                --this.lifeTicks;
                // Rises by one per tick, stopping at 10, until activation; after that the shared
                // step above lowers it.
                if (!isActivated() && activateProgress < 10) activateProgress += 1;
                // First counted tick: 80 particles of the block state below the entity, spread at
                // foot level.
                if (lifeTicks == 33) {
                    for (int i = 0; i < 80; ++i) {
                        BlockState stone = this.m_9236_().m_8055_(m_20183_().m_7495_());
                        // The term (r*2-1) lies in [-1, 1), so multiplying by half the width keeps
                        // each particle within the footprint. A width of 1.0 gives offsets in
                        // [-0.5, 0.5).
                        double x = this.m_20185_() + (this.f_19796_.m_188500_() * 2.0D - 1.0D) * this.m_20205_() * 0.5D;
                        double y = this.m_20186_() + 0.03D;
                        double z = this.m_20189_() + (this.f_19796_.m_188500_() * 2.0D - 1.0D) * this.m_20205_() * 0.5D;
                        double xSpeed = this.f_19796_.m_188500_() * 0.07D;
                        double ySpeed = this.f_19796_.m_188500_() * 0.07D;
                        double zSpeed = this.f_19796_.m_188500_() * 0.07D;
                        this.m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, stone), x, y, z, xSpeed, ySpeed, zSpeed);
                    }
                }
                // Twenty ticks after the start (34 minus 14), activation turns on and 12 particles
                // are thrown upward at 0.3 to 0.6 with sideways speed up to ±0.3.
                if (lifeTicks == 14) {
                    setActivated(true);
                    for(int i = 0; i < 12; ++i) {
                        double x = this.m_20185_() + (this.f_19796_.m_188500_() * 2.0D - 1.0D) * this.m_20205_() * 0.5D;
                        double y = this.m_20186_() + 0.05D + this.f_19796_.m_188500_();
                        double z = this.m_20189_() + (this.f_19796_.m_188500_() * 2.0D - 1.0D) * this.m_20205_() * 0.5D;
                        double xSpeed = (this.f_19796_.m_188500_() * 2.0D - 1.0D) * 0.3D;
                        double ySpeed = 0.3D + this.f_19796_.m_188500_() * 0.3D;
                        double zSpeed = (this.f_19796_.m_188500_() * 2.0D - 1.0D) * 0.3D;
                        this.m_9236_().m_7106_(ParticleTypes.f_123797_, x, y, z, xSpeed, ySpeed, zSpeed);
                    }
                }
                //No further animations
            }
        } else {
            // Keeps counting below zero. With warmup 5, the sixth tick reaches -1 and sends the
            // event, -10 clears activation, -11 through -29 is the 19-tick damage window, and
            // lifeTicks drops below zero at -35.
            --this.warmupDelayTicks;
            if (this.warmupDelayTicks < 0) {
                if (warmupDelayTicks == -10) {
                    if (isActivated()) setActivated(false);
                };
                if (warmupDelayTicks < -10 && warmupDelayTicks > -30){
                    // Targets are living entities inside the bounding box, grown by 0.2
                    // horizontally only.
                    for(LivingEntity livingentity : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82377_(0.2D, 0.0D, 0.2D))) {
                        damage(livingentity);
                    }
                }
                // Starts the animation on the other side, where m_7822_ reacts to id 4.
                if (!this.sentSpikeEvent) {
                    this.m_9236_().m_7605_(this, (byte)4);
                    this.sentSpikeEvent = true;
                }
                --this.lifeTicks;
                // Reached after 35 decrements from 34, so removal always follows the close of the
                // damage window.
                if (this.lifeTicks < 0) this.m_146870_();
            }
        }
    }
    public boolean isActivated() {
        return this.f_19804_.m_135370_(ACTIVATE);
    }
    public void setActivated(boolean activate) {
        this.f_19804_.m_135381_(ACTIVATE, activate);
    }


    /**
     * Synced boolean registered in m_8097_. The f_46443_ branch sets it true and the other branch
     * sets it false.
     */
    private static final EntityDataAccessor<Boolean> ACTIVATE = SynchedEntityData.m_135353_(MagicStoneEntity.class, EntityDataSerializers.f_135035_);
    public final AnimationState stillAnimationState = new AnimationState();
    /**
     * Moves between 0 and 10 in whole steps in m_8119_; prevActivateProgress holds its value from
     * the tick before.
     */
    public float activateProgress;
    public float prevActivateProgress;

    /**
     * Skips targets that fail the m_6084_ or m_20147_ checks, and never hits the caster itself.
     */
    private void damage(LivingEntity hitEntity) {
        LivingEntity caster = this.getCaster();
        if (hitEntity.m_6084_() && !hitEntity.m_20147_() && hitEntity != caster) {
            // Hits land only when f_19797_ is a multiple of 5, so the 19-tick window deals 4.0
            // three or four times.
            if (f_19797_ % 5 != 0) return;
            // Without a caster every target is hit; with one, targets for which caster.m_7307_ is
            // true are spared.
            if (caster == null) {
                hitEntity.m_6469_(this.m_269291_().m_269425_(), 4.0f);
            } else {
                if (caster.m_7307_(hitEntity)){
                    return;
                }
                hitEntity.m_6469_(this.m_269291_().m_269425_(), 4.0f);
            }
        }
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void m_7822_(byte id) {
        // Other event ids go to the superclass; id 4 is the one sent once by the warmup branch of
        // m_8119_.
        super.m_7822_(id);
        if (id == 4) {
            this.clientSideAttackStarted = true;
        }
    }
    @NotNull
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawning packet for the registered entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
