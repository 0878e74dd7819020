// Stand-in for Minecraft 1.20.1: net.minecraft.tags.ItemTags, written from this mod's calls.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemTags {
    private static final ResourceKey<Registry<Item>> ITEM = ResourceKey.m_135788_(new ResourceLocation("minecraft", "item"));

    public static TagKey<Item> create(ResourceLocation id) { return TagKey.m_203882_(ITEM, id); }
}
