// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.storage.loot.parameters.LootContextParamSets, written from this mod's calls.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
    /** A chest's loot: it needs the chest's position. */
    public static final LootContextParamSet f_81411_ = new LootContextParamSet(LootContextParams.f_81460_);
}
