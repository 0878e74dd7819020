// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.network.simple.SimpleChannel, written from this mod's calls.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * A channel inside the one JVM: a message is encoded to a buffer, decoded from it, and handled with a context of the
 * receiving side. The server side is the current server; the client side is the one Minecraft instance and its player.
 */
public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (messages.values().stream().anyMatch(m -> m.id() == id)) throw new IllegalArgumentException("Message id " + id + " is taken on channel " + name);
        messages.put(type, new Message<>(id, encoder, decoder, handler));
    }

    /** From the client's player to its ServerPlayer (same UUID) on the current server. */
    public void sendToServer(Object message) {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        ServerPlayer sender = ServerLifecycleHooks.getCurrentServer().getPlayers().stream().filter(p -> p.m_20148_().equals(local.m_20148_())).findFirst().orElseThrow();
        deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender));
    }

    /** To each target player whose client is here: the one client, when its player has that player's UUID. */
    public void send(PacketDistributor.PacketTarget target, Object message) {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        for (ServerPlayer player : target.players().get())
            if (local != null && player.m_20148_().equals(local.m_20148_())) deliver(message, new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkEvent.Context context) {
        Message<M> type = (Message<M>) messages.get(message.getClass());
        if (type == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        type.encoder().accept(message, buf);
        type.handler().accept(type.decoder().apply(buf), () -> context);
    }
}
