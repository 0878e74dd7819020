// Stand-in for Minecraft 1.20.1: net.minecraft.server.level.ServerLevel, written from this mod's calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    /** A structure the world holds, where it stands. */
    public record PlacedStructure(Structure structure, BlockPos pos) {}

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    /** Host-only: particles sent to the players, oldest first. */
    public final List<Particle> sentParticles = new ArrayList<>();
    /** Host-only: the structures placed in this world. */
    public final List<PlacedStructure> structures = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(dimension, false); this.server = server; }

    public DimensionDataStorage m_8895_() { return dataStorage; }
    public ServerChunkCache m_7726_() { return chunkSource; }
    public void m_8615_(long time) { dayTime = time; }
    public Entity m_8791_(UUID uuid) { return getEntities().stream().filter(e -> e.m_20148_().equals(uuid)).findFirst().orElse(null); }

    public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        sentParticles.add(new Particle(options, x, y, z, count));
        return count;
    }

    /** Host-only: places a structure at pos, registering it under id in the structure registry if the id is new. */
    public void placeStructure(ResourceLocation id, Structure structure, BlockPos pos) {
        if (BuiltInRegistries.STRUCTURE.m_7745_(id) == null) Registry.register(BuiltInRegistries.STRUCTURE, id, structure);
        structures.add(new PlacedStructure(BuiltInRegistries.STRUCTURE.m_7745_(id), pos));
    }
}
