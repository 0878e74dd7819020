// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.Level, written from this mod's calls.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A world kept in maps: entities, block states and block entities by position, time, light; no generation or physics. */
public abstract class Level {
    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }
    /** A particle a level was asked to show (host-only record the tests read). */
    public record Particle(ParticleOptions options, double x, double y, double z, int count) {}

    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final DamageSources damageSources = new DamageSources();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final int[] light = {15, 0};
    protected long dayTime, gameTime;
    /** Sounds played, oldest first (host-only). */
    public final List<SoundEvent> sounds = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) { this.dimension = dimension; f_46443_ = clientSide; }

    public boolean m_5776_() { return f_46443_; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public RegistryAccess m_9598_() { return RegistryAccess.BUILTIN; }
    public DamageSources m_269111_() { return damageSources; }

    /** Host-only: ticks every entity, then drops the removed ones. */
    public void tick() {
        gameTime++; dayTime++;
        for (Entity e : new ArrayList<>(entities)) e.m_8119_();
        entities.removeIf(Entity::m_213877_);
    }

    public boolean m_7967_(Entity entity) { return entities.add(entity); }
    /** The entity handles the event as its copies on the clients would. */
    public void m_7605_(Entity entity, byte event) { entity.m_7822_(event); }
    /** Host-only: every entity in the level. */
    public List<Entity> getEntities() { return entities; }
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        return entities.stream().filter(e -> e != except && e.m_20191_().m_82381_(box) && filter.test(e)).toList();
    }
    public List<Entity> m_45933_(Entity except, AABB box) { return m_6249_(except, box, e -> true); }
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> e.m_20191_().m_82381_(box) && filter.test(e)).toList();
    }
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { return m_6443_(type, box, e -> true); }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.m_49966_()); }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }
    /** Sets the state; an entity block places its block entity. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blockEntities.remove(pos);
        if (state.m_60795_()) blocks.remove(pos); else blocks.put(pos, state);
        if (state.m_60734_() instanceof EntityBlock eb) blockEntities.put(pos, eb.m_142194_(pos, state));
        return true;
    }
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop) Block.m_49892_(state, this, pos, m_7702_(pos));
        return m_46597_(pos, Blocks.AIR.m_49966_());
    }

    /** First block the segment meets (liquids only when the context asks for them). */
    public BlockHitResult m_45547_(ClipContext ctx) {
        Vec3 from = ctx.from, d = ctx.to.m_82546_(from);
        double len = d.m_82553_();
        Direction face = Math.abs(d.f_82480_) >= Math.max(Math.abs(d.f_82479_), Math.abs(d.f_82481_)) ? (d.f_82480_ > 0 ? Direction.DOWN : Direction.UP)
                : Math.abs(d.f_82479_) >= Math.abs(d.f_82481_) ? (d.f_82479_ > 0 ? Direction.WEST : Direction.EAST) : (d.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH);
        for (double t = 0; t <= len; t += 0.01) {
            Vec3 p = from.m_82549_(d.m_82490_(len == 0 ? 0 : t / len));
            BlockPos pos = BlockPos.m_274446_(p);
            BlockState s = m_8055_(pos);
            if (!s.m_60808_(this, pos).m_83281_() || ctx.fluid != ClipContext.Fluid.NONE && s.m_60734_() instanceof net.minecraft.world.level.block.LiquidBlock)
                return new BlockHitResult(p, face, pos, false);
        }
        return BlockHitResult.m_82426_(ctx.to, face, BlockPos.m_274446_(ctx.to));
    }

    /** Host-only: sets the level-wide light of a layer (sky light starts at 15, block light at 0). */
    public void setBrightness(LightLayer layer, int value) { light[layer.ordinal()] = value; }
    public int m_45517_(LightLayer layer, BlockPos pos) { return light[layer.ordinal()]; }

    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    /** Fraction of the day from noon: 0 at noon, 0.25 at dusk, 0.5 at midnight, 0.75 at dawn. */
    public float m_46942_(float partialTick) { return (((dayTime % 24000 + 24000) % 24000) / 24000f + 0.75f) % 1f; }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }

    public void m_7106_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) { m_6493_(options, false, x, y, z, xd, yd, zd); }
    public void m_6493_(ParticleOptions options, boolean force, double x, double y, double z, double xd, double yd, double zd) {}

    /** Hurts the living entities within twice the radius, less with distance; no block is broken whatever the interaction. */
    public void m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Vec3 center = new Vec3(x, y, z);
        double reach = radius * 2;
        for (Entity e : m_45933_(source, new AABB(center, center).m_82400_(reach))) {
            double impact = 1 - Math.sqrt(e.m_20238_(center)) / reach;
            if (e instanceof LivingEntity && impact > 0)
                e.m_6469_(damageSources.m_269093_(source, source), (float) ((impact * impact + impact) / 2 * 7 * reach + 1));
        }
    }
}
