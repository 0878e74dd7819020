// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent, written from this mod's calls.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

/** Work enqueued by listeners runs once every mod has seen the event. */
public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable work) { this.work.add(work); }

    /** Host-only: the loader runs the enqueued work after posting. */
    public void runWork() { work.forEach(Runnable::run); }
}
