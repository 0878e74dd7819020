// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.storage.loot.parameters.LootContextParamSet, written from this mod's calls.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public class LootContextParamSet {
    private final Set<LootContextParam<?>> required;

    LootContextParamSet(LootContextParam<?>... required) { this.required = Set.of(required); }

    /** The parameters a context of this set must carry. */
    public Set<LootContextParam<?>> m_81394_() { return required; }
}
