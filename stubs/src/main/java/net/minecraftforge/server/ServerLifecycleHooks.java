// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.server.ServerLifecycleHooks, written from this mod's calls.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() { return currentServer; }

    /** Host-only: the start sets the server it runs. */
    public static void setCurrentServer(MinecraftServer server) { currentServer = server; }
}
