// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.common.capabilities.CapabilityProvider, written from this mod's calls.
package net.minecraftforge.common.capabilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/** Asks the providers attached by AttachCapabilitiesEvent, in the order added; none answer while invalidated. */
public abstract class CapabilityProvider<B extends CapabilityProvider<B>> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private final List<ICapabilityProvider> providers = new ArrayList<>();
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) { this.baseClass = baseClass; }

    @SuppressWarnings("unchecked")
    protected final void gatherCapabilities() {
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        providers.addAll(event.getCapabilities().values());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (valid)
            for (ICapabilityProvider provider : providers) {
                LazyOptional<T> found = provider.getCapability(cap, side);
                if (found.isPresent()) return found;
            }
        return LazyOptional.empty();
    }

    /**
     * Only clears the flag; Forge's invalidateCaps also runs the invalidation listeners added
     * through AttachCapabilitiesEvent.
     */
    public void invalidateCaps() { valid = false; }

    public void reviveCaps() { valid = true; }
}
