// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent, written from this mod's calls.
package net.minecraftforge.common.capabilities;

public class RegisterCapabilitiesEvent extends net.minecraftforge.eventbus.api.Event {
    public <T> void register(Class<T> type) { CapabilityManager.get(type.getName()).registered = true; }
}
