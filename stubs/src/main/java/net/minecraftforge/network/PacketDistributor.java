// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.network.PacketDistributor, written from this mod's calls.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Picks the players a server-to-client message goes to. */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> List.of(player.get()));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(none -> ServerLifecycleHooks.getCurrentServer().getPlayers());

    private final Function<Supplier<T>, List<ServerPlayer>> targets;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> targets) { this.targets = targets; }

    public PacketTarget with(Supplier<T> argument) { return new PacketTarget(() -> targets.apply(argument)); }

    public PacketTarget noArg() { return with(() -> null); }

    /** The players, found when the message is sent. */
    public record PacketTarget(Supplier<List<ServerPlayer>> players) {}
}
