// Stand-in for the relics library: it.hurts.sskirillss.relics.init.EntityRegistry, written from this mod's calls.
package it.hurts.sskirillss.relics.init;

import it.hurts.sskirillss.relics.entities.RelicExperienceOrbEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EntityRegistry {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "relics");

    public static final RegistryObject<EntityType<RelicExperienceOrbEntity>> RELIC_EXPERIENCE_ORB = ENTITIES.register("relic_experience_orb",
            () -> EntityType.Builder.<RelicExperienceOrbEntity>m_20704_(RelicExperienceOrbEntity::new, MobCategory.MISC).m_20699_(0.3F, 0.3F).m_20712_("relic_experience_orb"));
}
