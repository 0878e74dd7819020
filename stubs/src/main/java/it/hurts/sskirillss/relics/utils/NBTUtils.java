// Stand-in for the relics library: it.hurts.sskirillss.relics.utils.NBTUtils, written from this mod's calls.
package it.hurts.sskirillss.relics.utils;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** Values at the top of a stack's tag; a missing key reads as the given default. */
public class NBTUtils {
    public static void setInt(ItemStack stack, String key, int value) {
        stack.m_41784_().m_128405_(key, value);
    }

    public static int getInt(ItemStack stack, String key, int defaultValue) {
        CompoundTag tag = stack.m_41783_();

        return tag != null && tag.m_128441_(key) ? tag.m_128451_(key) : defaultValue;
    }

    public static void setString(ItemStack stack, String key, String value) {
        stack.m_41784_().m_128359_(key, value);
    }

    public static String getString(ItemStack stack, String key, String defaultValue) {
        CompoundTag tag = stack.m_41783_();

        return tag != null && tag.m_128441_(key) ? tag.m_128461_(key) : defaultValue;
    }
}
