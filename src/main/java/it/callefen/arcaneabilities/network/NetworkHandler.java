/*
 * Registers ParticleSpawnerPacket on the shared channel and wraps the three send targets: one
 * player, the server, and every connected player.
 */
package it.callefen.arcaneabilities.network;

import it.callefen.arcaneabilities.network.messages.ParticleSpawnerPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

/**
 * Sends through Network.PACKET_HANDLER, so the mod has a single channel.
 */
public class NetworkHandler {

    /**
     * Registers the message that registers itself nowhere else.
     */
    public static void registerMessages() {
        // ParticleSpawnerPacket::new serves as the decoder, so the class needs a constructor that
        // takes a FriendlyByteBuf.
        Network.addNetworkMessage(ParticleSpawnerPacket.class, ParticleSpawnerPacket::toBytes, ParticleSpawnerPacket::new, ParticleSpawnerPacket::handle);
    }

    /**
     * The distributor's supplier returns the given player, so only that player's client receives
     * the message.
     */
    public static <MSG> void sendToClient(MSG message, ServerPlayer player) {
        Network.PACKET_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    public static <MSG> void sendToServer(MSG message) {
        Network.PACKET_HANDLER.sendToServer(message);
    }

    public static <MSG> void sendToAll(MSG message) {
        Network.PACKET_HANDLER.send(PacketDistributor.ALL.noArg(), message);
    }
}
