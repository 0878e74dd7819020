// Stand-in for Minecraft 1.20.1: net.minecraft.client.renderer.item.ItemProperties, written from this mod's calls.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static ClampedItemPropertyFunction register(Item item, ResourceLocation id, ClampedItemPropertyFunction function) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(id, function);
        return function;
    }

    /** Host-only: the function registered for the item under the id, or null. */
    public static ClampedItemPropertyFunction getProperty(Item item, ResourceLocation id) { return PROPERTIES.getOrDefault(item, Map.of()).get(id); }
}
