/*
 * Declares six entity types under arcane_abilities, all in the MISC category, and
 * registerEntities() attaches the register to the mod bus. Each supplier builds its type only when
 * the registries fire. It passes the entity's constructor as the factory and uses the same string
 * as both registry path and build id.
 */
package it.callefen.arcaneabilities.init;

import it.callefen.arcaneabilities.entities.MagicStoneEntity;
import it.callefen.arcaneabilities.entities.SnowballEntity;
import it.callefen.arcaneabilities.entities.StellarShowerEntity;
import it.callefen.arcaneabilities.entities.StellarShowerFallEntity;
import it.callefen.arcaneabilities.entities.VortexEntity;
import it.callefen.arcaneabilities.entities.VortexFallEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EntityRegistry {
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "arcane_abilities");

    /**
     * The two floats passed to m_20699_ are width and height. STELLAR_SHOWER and VORTEX get a flat
     * 0.9 by 0.1 box, while the two fall types and MAGIC_STONE get a 1 by 1 box.
     */
    public static final RegistryObject<EntityType<StellarShowerEntity>> STELLAR_SHOWER =
            ENTITIES.register("stellar_shower", () -> EntityType.Builder.<StellarShowerEntity>m_20704_(StellarShowerEntity::new, MobCategory.MISC)
                    .m_20699_(0.9f, 0.1f).m_20712_("stellar_shower"));

    public static final RegistryObject<EntityType<SnowballEntity>> SOLID_SNOWBALL =
            ENTITIES.register("solid_snowball", () -> EntityType.Builder.<SnowballEntity>m_20704_(SnowballEntity::new, MobCategory.MISC)
                    .m_20699_(0.5f, 0.5f).m_20712_("solid_snowball"));

    public static final RegistryObject<EntityType<StellarShowerFallEntity>> STELLAR_SHOWER_DROP =
            ENTITIES.register("stellar_shower_drop", () -> EntityType.Builder.<StellarShowerFallEntity>m_20704_(StellarShowerFallEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f).m_20712_("stellar_shower_drop"));

    public static final RegistryObject<EntityType<VortexEntity>> VORTEX =
            ENTITIES.register("vortex", () -> EntityType.Builder.<VortexEntity>m_20704_(VortexEntity::new, MobCategory.MISC)
                    .m_20699_(0.9f, 0.1f).m_20712_("vortex"));

    public static final RegistryObject<EntityType<VortexFallEntity>> VORTEX_FALL =
            ENTITIES.register("vortex_fall", () -> EntityType.Builder.<VortexFallEntity>m_20704_(VortexFallEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f).m_20712_("vortex_fall"));

    /**
     * Only this type calls m_20702_, setting its client tracking range to 8 chunks; the others
     * keep the builder's default.
     */
    public static final RegistryObject<EntityType<MagicStoneEntity>> MAGIC_STONE =
            ENTITIES.register("magic_stone", () -> EntityType.Builder.<MagicStoneEntity>m_20704_(MagicStoneEntity::new, MobCategory.MISC)
                    .m_20699_(1.0f, 1.0f).m_20702_(8).m_20712_("magic_stone"));
    /**
     * Must run during mod construction, before the registry events fire, or none of these
     * suppliers is called.
     */
    public static void registerEntities() {
        ENTITIES.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
