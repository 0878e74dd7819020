/*
 * Sends one particle spawn to the client: the particle's options plus six doubles, namely the
 * position and the xd, yd, zd values. toBytes writes the particle type's registry entry, then the
 * options' own fields, then the doubles. The buffer constructor reads them back in that same order
 * and uses the type to choose the deserializer for the middle part. handle queues the spawn to run
 * on the client's main thread.
 */
package it.callefen.arcaneabilities.network.messages;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkEvent;

public class ParticleSpawnerPacket {

    private final ParticleOptions particleData;
    private final double x;
    private final double y;
    private final double z;
    private final double xd;
    private final double yd;
    private final double zd;

    public ParticleSpawnerPacket(FriendlyByteBuf buffer) {
        // The type has to be read first, because only the type knows how to read the options' own
        // fields that follow it.
        ParticleType<?> particleType = buffer.m_236816_(BuiltInRegistries.f_257034_);
        // requireNonNull throws a NullPointerException if no type came back, instead of failing
        // later inside the deserializer.
        this.particleData = deserializeParticle(Objects.requireNonNull(particleType), buffer);
        this.x = buffer.readDouble();
        this.y = buffer.readDouble();
        this.z = buffer.readDouble();
        this.xd = buffer.readDouble();
        this.yd = buffer.readDouble();
        this.zd = buffer.readDouble();
    }

    /**
     * The type parameter ties the deserializer to its own particle type, so a wildcard type read
     * from the buffer can still be passed in.
     */
    private <T extends ParticleOptions> T deserializeParticle(ParticleType<T> particleType, FriendlyByteBuf buffer) {
        return particleType.m_123743_().m_6507_(particleType, buffer);
    }

    public ParticleSpawnerPacket(ParticleOptions particleData, double x, double y, double z, double xd, double yd, double zd) {
        this.particleData = particleData;
        this.x = x;
        this.y = y;
        this.z = z;
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }

    public void toBytes(FriendlyByteBuf buffer) {
        // Write order is type, options, x, y, z, xd, yd, zd, and it must match the read order in
        // the buffer constructor byte for byte.
        buffer.m_236818_(BuiltInRegistries.f_257034_, particleData.m_6012_());
        particleData.m_7711_(buffer);
        buffer.writeDouble(x);
        buffer.writeDouble(y);
        buffer.writeDouble(z);
        buffer.writeDouble(xd);
        buffer.writeDouble(yd);
        buffer.writeDouble(zd);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(this::handleClient);
        return true;
    }

    @OnlyIn(Dist.CLIENT)
    private void handleClient() {
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel world = minecraft.f_91073_;

        // The particle is added only when a client level exists and the client flag checked here
        // is false.
        if (world != null && !minecraft.m_91104_()) {
            world.m_6493_(particleData, true, x, y, z, xd, yd, zd);
        }
    }
}
