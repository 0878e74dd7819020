// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.eventbus.api.Event, written from this mod's calls.
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() { return canceled; }

    public void setCanceled(boolean canceled) { this.canceled = canceled; }
}
