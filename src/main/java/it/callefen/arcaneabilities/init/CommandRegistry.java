/*
 * Adds the mod's commands on the Forge bus: each time the event fires, ArcaneCommand.register
 * attaches them to that event's dispatcher.
 */
package it.callefen.arcaneabilities.init;

import it.callefen.arcaneabilities.command.ArcaneCommand;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "arcane_abilities", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CommandRegistry {

    @SubscribeEvent
    public static void registerCommands(RegisterCommandsEvent event) {
        ArcaneCommand.register(event.getDispatcher());
    }
}
