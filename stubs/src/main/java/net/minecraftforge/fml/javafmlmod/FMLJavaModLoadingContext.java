// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext, written from this mod's calls.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

/** The context of the mod being constructed; get() is null outside of it. */
public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext active;
    private final IEventBus modEventBus;

    private FMLJavaModLoadingContext(IEventBus modEventBus) { this.modEventBus = modEventBus; }

    public static FMLJavaModLoadingContext get() { return active; }

    public IEventBus getModEventBus() { return modEventBus; }

    /** Host-only: the loader makes a mod's bus active while it constructs the mod (null ends it). */
    public static void setActive(IEventBus modEventBus) { active = modEventBus == null ? null : new FMLJavaModLoadingContext(modEventBus); }
}
