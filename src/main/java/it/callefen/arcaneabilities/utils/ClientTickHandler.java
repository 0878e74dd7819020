package it.callefen.arcaneabilities.utils;

import net.minecraft.client.Minecraft;
import net.minecraftforge.event.TickEvent;

/**
 * Client-side game clock for animations. Registered on the Forge bus on the physical client only.
 */
public class ClientTickHandler {
    public static int ticksInGame = 0;
    public static float partialTicks = 0;

    /**
     * Counts one game tick at the END phase; paused ticks are not counted.
     */
    public static void clientTickEnd(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            Minecraft minecraft = Minecraft.m_91087_();
            if (!minecraft.m_91104_()) {
                ticksInGame++;
                partialTicks = minecraft.m_91296_();
            }
        }
    }
}
