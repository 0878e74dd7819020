// Stand-in for Minecraft 1.20.1: net.minecraft.commands.CommandSourceStack, written from this mod's calls.
package net.minecraft.commands;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Who runs a command: its permission level, server, level, position and (unless the console) entity. */
public class CommandSourceStack {
    public final MinecraftServer server;
    public final ServerLevel level;
    public final Vec3 position;
    public final Entity entity;
    private final int permissionLevel;

    private CommandSourceStack(MinecraftServer server, ServerLevel level, Vec3 position, Entity entity, int permissionLevel) {
        this.server = server;
        this.level = level;
        this.position = position;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    /** Host-only: the server console, level 4, in the overworld at its origin. */
    public static CommandSourceStack console(MinecraftServer server) { return new CommandSourceStack(server, server.m_129783_(), new Vec3(0, 0, 0), null, 4); }

    /** Host-only: a player of the current server, at its position, with the given permission level. */
    public static CommandSourceStack player(ServerPlayer player, int permissionLevel) {
        return new CommandSourceStack(ServerLifecycleHooks.getCurrentServer(), (ServerLevel) player.m_9236_(), player.m_20182_(), player, permissionLevel);
    }

    public boolean m_6761_(int level) { return permissionLevel >= level; }
}
