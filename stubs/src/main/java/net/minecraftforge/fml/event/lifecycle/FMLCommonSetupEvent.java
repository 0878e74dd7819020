// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent, written from this mod's calls.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
