/*
 * Registers the block entity type for the skills grimoire and ties it to the one block it may sit
 * in.
 */
package it.callefen.arcaneabilities.init;

import it.callefen.arcaneabilities.tiles.SkillsGrimoireTile;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TileRegistry {

    private static final DeferredRegister<BlockEntityType<?>> TILES = DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "arcane_abilities");

    /**
     * The supplier reads BlockRegistry.SKILLS_GRIMOIRE.get() lazily, which works because blocks
     * are registered before block entity types. m_58966_ is given null, so no data-fixer type is
     * attached.
     */
    public static final RegistryObject<BlockEntityType<SkillsGrimoireTile>> SKILLS_GRIMOIRE = TILES.register("skills_grimoire",
            () -> BlockEntityType.Builder.m_155273_(SkillsGrimoireTile::new,
                    BlockRegistry.SKILLS_GRIMOIRE.get()).m_58966_(null));
    public static void registerTiles() {
        TILES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
