// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.event.BuildCreativeModeTabContentsEvent, written from this mod's calls.
package net.minecraftforge.event;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Fired on the mod buses once per registered tab; accepted items join the tab's display items. */
public class BuildCreativeModeTabContentsEvent extends net.minecraftforge.eventbus.api.Event {
    private final CreativeModeTab tab;

    public BuildCreativeModeTabContentsEvent(CreativeModeTab tab) { this.tab = tab; }

    public CreativeModeTab getTab() { return tab; }

    /** accept */
    public void m_246326_(ItemLike item) { tab.m_261235_().add(new ItemStack(item.m_5456_())); }
}
