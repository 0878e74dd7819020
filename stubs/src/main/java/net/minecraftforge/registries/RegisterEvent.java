// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.registries.RegisterEvent, written from this mod's calls.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraftforge.eventbus.api.Event;

/** Host-only: posted on each mod bus once per registry; DeferredRegisters fill it. */
public class RegisterEvent extends Event {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) { this.registry = registry; }

    public Registry<?> getRegistry() { return registry; }
}
