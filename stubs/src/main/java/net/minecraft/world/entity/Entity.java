// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.Entity, written from this mod's calls.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public abstract class Entity extends net.minecraftforge.common.capabilities.CapabilityProvider<Entity> {
    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK;
        /** False for an entity saved with its chunk, to come back when the chunk loads. */
        public boolean m_146965_() { return this != UNLOADED_TO_CHUNK; }
    }

    private final EntityType<?> type;
    private final Level level;
    protected final SynchedEntityData f_19804_;
    public final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_, f_19802_;
    public float f_19789_;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 motion = new Vec3(0, 0, 0);
    private float yRot, xRot;
    private AABB box;
    private int fireTicks;
    private boolean invulnerable, sprinting, shiftKeyDown;
    private RemovalReason removal;

    public Entity(EntityType<?> type, Level level) {
        super(Entity.class);
        this.type = type;
        this.level = level;
        m_6034_(0, 0, 0);
        f_19804_ = new SynchedEntityData(this);
        m_8097_();
        gatherCapabilities();
    }

    protected abstract void m_8097_();
    protected void m_7380_(CompoundTag tag) {}
    protected void m_7378_(CompoundTag tag) {}
    /** Save and load, as the host does on chunk unload and reload: the entity's own data only. */
    public CompoundTag m_20240_(CompoundTag tag) { m_7380_(tag); return tag; }
    public void m_20258_(CompoundTag tag) { m_7378_(tag); }

    public void m_8119_() {
        f_19797_++;
        if (f_19802_ > 0) f_19802_--;
        if (fireTicks > 0 && fireTicks-- % 20 == 0) m_6469_(m_269291_().onFire(), 1);
        if (!level.f_46443_) m_6043_();
    }

    public void m_6043_() {}
    public void m_7822_(byte id) {}
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    public Level m_9236_() { return level; }
    public DamageSources m_269291_() { return level.m_269111_(); }
    public SynchedEntityData m_20088_() { return f_19804_; }
    public RandomSource m_217043_() { return f_19796_; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20227_(double scale) { return y + m_20206_() * scale; }
    public double m_20188_() { return y + m_20192_(); }
    /**
     * Always 0.85 of the height here: a 1.8-tall player gets 1.53 and sneaking changes nothing,
     * where Minecraft gives 1.62 standing.
     */
    public float m_20192_() { return m_20206_() * 0.85F; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public BlockPos m_20097_() { return BlockPos.m_274561_(x, y - 0.2, z); }
    public double m_20275_(double px, double py, double pz) { return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz); }
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); }

    public void m_6034_(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        float w = type.width / 2;
        box = new AABB(x - w, y, z - w, x + w, y + type.height, z + w);
    }
    public void m_146884_(Vec3 v) { m_6034_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public void m_20219_(Vec3 v) { m_146884_(v); }
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }
    public AABB m_20191_() { return box; }
    public float m_20205_() { return type.width; }
    public float m_20206_() { return type.height; }

    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 v) { motion = v; }
    public void m_20334_(double dx, double dy, double dz) { motion = new Vec3(dx, dy, dz); }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }
    // Yaw 0 looks toward +z, yaw 90 toward -x; positive pitch looks down.
    public Vec3 m_20154_() {
        double yr = Math.toRadians(yRot), xr = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yr) * Math.cos(xr), -Math.sin(xr), Math.cos(yr) * Math.cos(xr));
    }
    public Direction m_6350_() {
        return new Direction[]{Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST}[Math.floorMod((int) Math.floor(yRot / 90 + 0.5), 4)];
    }

    /**
     * No Fire Protection reduction here; Minecraft shortens the burn of a living entity wearing
     * it.
     */
    public void m_20254_(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public boolean m_6060_() { return fireTicks > 0; }
    public boolean m_20147_() { return invulnerable; }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean m_20142_() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    /**
     * Fixed false here; Minecraft reads the entity's synched NoGravity flag.
     */
    public boolean m_20068_() { return false; }
    public boolean m_5833_() { return false; }
    public boolean m_6087_() { return false; }
    // No teams in this host.
    public boolean m_7307_(Entity other) { return false; }

    public boolean m_6084_() { return removal == null; }
    public boolean m_213877_() { return removal != null; }
    public RemovalReason m_146911_() { return removal; }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_142687_(RemovalReason reason) {
        if (removal != null) return;
        removal = reason;
        onRemovedFromWorld();
    }
    public void onRemovedFromWorld() {}
}
