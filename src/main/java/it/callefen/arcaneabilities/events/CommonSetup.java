/*
 * Sets up the mod's shared startup work: setup sends an inter-mod message blacklisting the
 * grimoire block and queues network message registration, while onAttributeCreation gives the
 * MAGIC_STONE entity type the attributes built by MagicStoneEntity.createAttributes.
 */
package it.callefen.arcaneabilities.events;

import it.callefen.arcaneabilities.entities.MagicStoneEntity;
import it.callefen.arcaneabilities.init.EntityRegistry;
import it.callefen.arcaneabilities.network.NetworkHandler;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class CommonSetup {
    @SuppressWarnings("unused")
    public static void setup(final FMLCommonSetupEvent event)
    {
        InterModComms.sendTo("carryon", "blacklistBlock", () -> "arcane_abilities:skills_grimoire");
        // Registration goes through enqueueWork, so it is deferred out of the parallel setup phase
        // instead of running directly inside it.
        event.enqueueWork(NetworkHandler::registerMessages);
    }

    @SubscribeEvent
    public static void onAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(EntityRegistry.MAGIC_STONE.get(), MagicStoneEntity.createAttributes().m_22265_());
    }
}
