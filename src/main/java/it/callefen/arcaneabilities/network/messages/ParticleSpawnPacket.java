/*
 * Network payload carrying one particle's options, position and velocity, which the receiving
 * client spawns in its current level. STREAM_CODEC writes the particle options and then the six
 * doubles in component order. It rebuilds the record through the canonical constructor, so the
 * wire order is tied to the component list. handle defers the spawn through enqueueWork instead of
 * running it where the packet arrives.
 */
package it.callefen.arcaneabilities.network.messages;

import it.callefen.arcaneabilities.utils.CodecUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record ParticleSpawnPacket(ParticleOptions particleData, double x, double y, double z, double xd, double yd, double zd) implements CustomPacketPayload 
{
    public static final CustomPacketPayload.Type<ParticleSpawnPacket> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("arcane_abilities", "particle_spawner_packet"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ParticleSpawnPacket> STREAM_CODEC = CodecUtils.composite(
        ParticleTypes.STREAM_CODEC, p -> p.particleData,
        ByteBufCodecs.DOUBLE, p -> p.x,
        ByteBufCodecs.DOUBLE, p -> p.y,
        ByteBufCodecs.DOUBLE, p -> p.z,
        ByteBufCodecs.DOUBLE, p -> p.xd,
        ByteBufCodecs.DOUBLE, p -> p.yd,
        ByteBufCodecs.DOUBLE, p -> p.zd,
        ParticleSpawnPacket::new
        );


    /**
     * Returns true straight away; the particle is only added later, when the queued work runs.
     */
    public boolean handle(IPayloadContext context) 
    {
        context.enqueueWork(this::handleClient);
        return true; 
    }

    @OnlyIn(Dist.CLIENT)
    private void handleClient() 
    {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel world = minecraft.level;
        // Nothing is spawned when no level is loaded or the game is paused, and the packet is then
        // simply dropped.
        if (world != null && !minecraft.isPaused()) 
        {
            // The true argument is the force flag, which asks the level to add the particle even
            // where it would normally be skipped for distance.
            world.addParticle(particleData, true, x, y, z, xd, yd, zd);
        }
    }

    @Override
	public @NotNull Type<? extends CustomPacketPayload> type() 
    {
		return TYPE;
	}
}
