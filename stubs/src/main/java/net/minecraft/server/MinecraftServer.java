// Stand-in for Minecraft 1.20.1: net.minecraft.server.MinecraftServer, written from this mod's calls.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** A server with one world, the overworld, and the players added to it. */
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final LootDataManager lootData = new LootDataManager();

    public MinecraftServer() { levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_)); }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public LootDataManager m_278653_() { return lootData; }

    /** Host-only: the players on the server. */
    public List<ServerPlayer> getPlayers() { return players; }
    /** Host-only: adds the player to the server and to its level, then posts that it logged in. */
    public void addPlayer(ServerPlayer player) {
        players.add(player);
        player.m_9236_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }
    /** Host-only: one tick of every level (its entities, players among them). */
    public void tickServer() { levels.values().forEach(Level::tick); }
}
