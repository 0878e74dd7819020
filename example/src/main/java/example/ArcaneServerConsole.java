// Example start of the mod in the stand-in host: one server world with one player, the client beside it, and a server console.
package example;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import it.callefen.arcaneabilities.ArcaneAbilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Loads the mod, starts a server with its overworld, lets one player join, puts the client beside it with the same
 * player, and then runs each line typed on standard input as a server console command.
 */
public class ArcaneServerConsole {
    public static final String PLAYER_NAME = "Player";

    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel level = server.m_129783_();
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final ServerPlayer player;
    public final Minecraft client = Minecraft.m_91087_();
    public final LocalPlayer clientPlayer;

    private ArcaneServerConsole() {
        ServerLifecycleHooks.setCurrentServer(server);
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        // An offline-mode server derives the player's UUID from the name; the client's player has the same one.
        // The client is in place before the player joins, as a connecting client is.
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + PLAYER_NAME).getBytes(StandardCharsets.UTF_8));
        client.f_91073_ = new ClientLevel();
        clientPlayer = new LocalPlayer(client.f_91073_, uuid, PLAYER_NAME);
        client.f_91073_.m_7967_(clientPlayer);
        client.f_91074_ = clientPlayer;
        player = new ServerPlayer(level, uuid, PLAYER_NAME);
        server.addPlayer(player);
    }

    /** Loads the mod for the client side (which also holds the integrated server) and starts server and client. */
    public static ArcaneServerConsole start() {
        ModLoader.loadMod(ArcaneAbilities.class, Dist.CLIENT);
        return new ArcaneServerConsole();
    }

    /** Runs a command as the server console (permission level 4) and returns its result. */
    public int run(String commandLine) throws CommandSyntaxException {
        String line = commandLine.strip();
        return dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, CommandSourceStack.console(server));
    }

    /** One server tick, then one client tick. */
    public void tick() {
        server.tickServer();
        client.tick();
    }

    public static void main(String[] args) throws IOException {
        ArcaneServerConsole console = start();
        System.out.println("Server started with player " + PLAYER_NAME + ". Type a command, e.g. arcane_abilities 5 ADD @a");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try {
                System.out.println("Result: " + console.run(line));
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
