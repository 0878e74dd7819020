/*
 * Entry point for the mod. The constructor runs once when the mod loads. It calls each registry
 * helper, attaches the structure deferred register to the mod bus, puts gameplay event handlers on
 * the Forge bus, and queues the setup and capability listeners on the mod bus, which fire later in
 * the loading lifecycle. A client tick listener is added only on the physical client.
 */
package it.callefen.arcaneabilities;

import com.mojang.logging.LogUtils;

import it.callefen.arcaneabilities.events.CommonSetup;
import it.callefen.arcaneabilities.events.Events;
import it.callefen.arcaneabilities.events.XpEvents;
import it.callefen.arcaneabilities.init.BlockRegistry;
import it.callefen.arcaneabilities.init.CapabilityRegistry;
import it.callefen.arcaneabilities.init.EffectRegistry;
import it.callefen.arcaneabilities.init.EntityRegistry;
import it.callefen.arcaneabilities.init.ItemRegistry;
import it.callefen.arcaneabilities.init.StructureRegistry;
import it.callefen.arcaneabilities.init.TileRegistry;
import it.callefen.arcaneabilities.structures.RunesLootModifier;
import it.callefen.arcaneabilities.utils.ClientTickHandler;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(ArcaneAbilities.MODID)
public class ArcaneAbilities {

    public static final String MODID = "arcane_abilities";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ArcaneAbilities() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        //Register itself
        MinecraftForge.EVENT_BUS.register(this);


        ItemRegistry.registerItems();
        BlockRegistry.register();
        TileRegistry.registerTiles();
        EntityRegistry.registerEntities();
        EffectRegistry.register();
        RunesLootModifier.register();
        // A deferred register only creates its entries once it is attached to the mod event bus;
        // without this call the structures would not be registered.
        StructureRegistry.DEFERRED_REGISTRY_STRUCTURE.register(modEventBus);



        MinecraftForge.EVENT_BUS.register(new Events());
        MinecraftForge.EVENT_BUS.register(new XpEvents());
        modEventBus.addListener(CommonSetup::setup);
        modEventBus.addListener(CapabilityRegistry::onCapabilityRegistry);


        // The lambda runs only on the client, so a dedicated server never loads ClientTickHandler.
        // The returned Object is discarded and exists only because unsafeCallWhenOn must return a
        // value.
        DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> {
            MinecraftForge.EVENT_BUS.addListener(ClientTickHandler::clientTickEnd);
            return new Object();
        });
    }
}
