// Stand-in for Minecraft 1.20.1: net.minecraft.client.multiplayer.ClientLevel, written from this mod's calls.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

/** The client's copy of the overworld. */
public class ClientLevel extends Level {
    /** Host-only: particles added on the client, oldest first. */
    public final List<Particle> particles = new ArrayList<>();

    public ClientLevel() { super(Level.f_46428_, true); }

    @Override
    public void m_6493_(ParticleOptions options, boolean force, double x, double y, double z, double xd, double yd, double zd) { particles.add(new Particle(options, x, y, z, 1)); }
}
