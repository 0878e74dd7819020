package it.callefen.arcaneabilities.init;

import it.callefen.arcaneabilities.capability.skills.PlayerSkills;
import it.callefen.arcaneabilities.capability.skills.PlayerSkillsUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * No bus is named here, so the default bus is used. The capability registration is a mod bus
 * event, so the mod's constructor adds that handler to the mod bus.
 */
@Mod.EventBusSubscriber
public class CapabilityRegistry {

    public static final Capability<PlayerSkills> DATA = CapabilityManager.get(new CapabilityToken<>() {});

    @SubscribeEvent
    public static void onCapabilityRegistry(RegisterCapabilitiesEvent event) {
        event.register(PlayerSkills.class);
    }

    @SubscribeEvent
    public static void onCapabilityAttach(AttachCapabilitiesEvent<Entity> event) {
        // Only players get the capability, and every player gets it under the same key.
        if (event.getObject() instanceof Player)
            event.addCapability(new ResourceLocation("arcane_abilities", "data"), new PlayerSkills.RelicsCapabilityProvider());
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The client's copy starts from the defaults, so it gets the player's saved skills.
        PlayerSkillsUtils.sync(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        PlayerSkillsUtils.sync(event.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Respawns after death and returns from the End alike make a new player, so both copy
        // the data.
        Player oldPlayer = event.getOriginal();
        Player newPlayer = event.getEntity();

        // reviveCaps makes the old player's capabilities readable for the copy, and the last line
        // invalidates them again. The data goes through an NBT round trip, so the new player gets
        // its own copy. If either side lacks the capability, nothing is copied.
        oldPlayer.reviveCaps();
        oldPlayer.getCapability(DATA).ifPresent(oldData -> {
            newPlayer.getCapability(DATA).ifPresent(newData -> {
                newData.deserializeNBT(oldData.serializeNBT());
            });
        });
        oldPlayer.invalidateCaps();
    }
}
