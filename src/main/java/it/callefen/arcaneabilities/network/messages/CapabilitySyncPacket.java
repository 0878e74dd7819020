/*
 * Carries a player's skills capability as a single compound tag, in either direction between
 * client and server. The CompoundTag constructor builds the message for sending and toBytes writes
 * the tag. On arrival the buffer constructor reads it back, and handle loads it into the receiving
 * side's skills capability. The class registers itself with Network during common setup, found
 * through the mod event bus.
 */
package it.callefen.arcaneabilities.network.messages;

import it.callefen.arcaneabilities.capability.skills.PlayerSkills;
import it.callefen.arcaneabilities.network.Network;
import it.callefen.arcaneabilities.utils.CapabilityUtils;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class CapabilitySyncPacket {

    /**
     * The whole serialized skills state, handed unchanged to deserializeNBT on the receiving side.
     */
    private final CompoundTag data;

    public CapabilitySyncPacket(FriendlyByteBuf buf) {
        // Decoder used on arrival; it reads the tag that toBytes wrote.
        this.data = buf.m_130260_();
    }

    public CapabilitySyncPacket(CompoundTag data) {
        this.data = data;
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130079_(this.data);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // On the client the data goes into the local player's skills, on the server into the
        // sending player's. Deferred through enqueueWork so the capability is changed on the main
        // thread, not the network thread.
        if (context.getDirection().getReceptionSide().isClient()) {
            context.enqueueWork(this::handleClient);
        } else {
            context.enqueueWork(() -> CapabilityUtils.getSkillsCapability(context.getSender()).ifPresent(playerSkills -> playerSkills.deserializeNBT(this.data)));
        }
        // Marked handled straight away, even though the queued work runs later on the main thread.
        context.setPacketHandled(true);
    }

    @OnlyIn(Dist.CLIENT)
    public void handleClient() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // With no local player, for example before a world is joined, the tag is dropped.
        if (player != null) {
            // resolve turns the capability lookup into an Optional, which is empty when the player
            // has no skills capability, so nothing is loaded.
            Optional<PlayerSkills> capability = CapabilityUtils.getSkillsCapability(player).resolve();
            capability.ifPresent(playerSkills -> playerSkills.deserializeNBT(this.data));
        }
    }

    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {
        // CapabilitySyncPacket::new resolves to the FriendlyByteBuf constructor here, because the
        // decoder must build a packet from a buffer.
        Network.addNetworkMessage(CapabilitySyncPacket.class, CapabilitySyncPacket::toBytes, CapabilitySyncPacket::new, CapabilitySyncPacket::handle);
    }
}
