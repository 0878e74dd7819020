// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.fml.DistExecutor, written from this mod's calls.
package net.minecraftforge.fml;

import java.util.concurrent.Callable;
import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    /** Calls only when dist is the side the loader runs as; else returns null. */
    public static <T> T unsafeCallWhenOn(Dist dist, Supplier<Callable<T>> toRun) {
        if (dist != ModLoader.dist) return null;
        try {
            return toRun.get().call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
