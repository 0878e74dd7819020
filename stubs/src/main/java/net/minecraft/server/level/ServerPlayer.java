// Stand-in for Minecraft 1.20.1: net.minecraft.server.level.ServerPlayer, written from this mod's calls.
package net.minecraft.server.level;

import java.util.UUID;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public ServerPlayer(ServerLevel level, UUID uuid, String name) { super(level, uuid, name); }
}
