// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.common.util.INBTSerializable, written from this mod's calls.
package net.minecraftforge.common.util;

public interface INBTSerializable<T extends net.minecraft.nbt.Tag> {
    T serializeNBT();

    void deserializeNBT(T nbt);
}
