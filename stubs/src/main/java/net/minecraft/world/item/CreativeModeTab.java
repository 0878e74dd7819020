// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.CreativeModeTab, written from this mod's calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;

import net.minecraft.network.chat.Component;

/** A creative tab and the stacks BuildCreativeModeTabContentsEvent adds. */
public class CreativeModeTab {
    private final Collection<ItemStack> displayItems = new ArrayList<>();

    /** Host-only (the game builds tabs through a builder). */
    public CreativeModeTab(Component title) {}

    public Collection<ItemStack> m_261235_() { return displayItems; }
}
