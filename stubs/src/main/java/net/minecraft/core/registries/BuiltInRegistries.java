// Stand-in for Minecraft 1.20.1: net.minecraft.core.registries.BuiltInRegistries, written from this mod's calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/** Readable fields are host-only; blocks come first so they register before items. */
public class BuiltInRegistries {
    /**
     * Plain registries that stay open to registration for good; the game freezes its built-in
     * registries after bootstrap and refuses writes while they are frozen.
     */
    public static final Registry<Block> BLOCK = new Registry<>(Registries.key("block"));
    public static final Registry<Item> ITEM = new Registry<>(Registries.key("item"));
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(Registries.key("mob_effect"));
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.key("entity_type"));
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.key("sound_event"));
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(Registries.key("block_entity_type"));
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>(Registries.PARTICLE_TYPE);
    public static final Registry<ParticleType<?>> f_257034_ = PARTICLE_TYPE;
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    public static final Registry<StructureType<?>> STRUCTURE_TYPE = new Registry<>(Registries.f_256938_);
    /** The world's placed structures (a data registry in the game; here the level registers them). */
    public static final Registry<Structure> STRUCTURE = new Registry<>(Registries.f_256944_);
}
