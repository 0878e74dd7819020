/*
 * Contract for objects that can save themselves to, and restore themselves from, an NBT tag of
 * type T.
 */
package it.callefen.arcaneabilities.utils;

import net.minecraft.nbt.Tag;

public interface INBTSerializable<T extends Tag> {
    T serializeNBT();

    void deserializeNBT(T t);
}
