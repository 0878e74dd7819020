// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.storage.loot.parameters.LootContextParam, written from this mod's calls.
package net.minecraft.world.level.storage.loot.parameters;

/** A named value a loot context may carry. */
public class LootContextParam<T> {
    private final String name;

    LootContextParam(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
