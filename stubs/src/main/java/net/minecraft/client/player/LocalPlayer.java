// Stand-in for Minecraft 1.20.1: net.minecraft.client.player.LocalPlayer, written from this mod's calls.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends net.minecraft.world.entity.player.Player {
    public LocalPlayer(ClientLevel level, UUID uuid, String name) { super(level, uuid, name); }
}
