// Stand-in for Mojang's DataFixerUpper: com.mojang.datafixers.util.Function3, written from this mod's calls.
package com.mojang.datafixers.util;

public interface Function3<T1, T2, T3, R> {
    R apply(T1 t1, T2 t2, T3 t3);
}
