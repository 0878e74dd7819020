// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.network.NetworkHooks, written from this mod's calls.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) { return new SpawnEntity(entity); }

    /** The packet that would tell clients to spawn the entity; nothing travels here, it only names the entity. */
    public record SpawnEntity(Entity entity) implements Packet<ClientGamePacketListener> {}
}
