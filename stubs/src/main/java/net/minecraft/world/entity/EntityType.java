// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.EntityType, written from this mod's calls.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    // Players are made by their constructors, not by the type.
    public static final EntityType<Player> f_20532_ = register("player", Builder.<Player>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F));
    public static final EntityType<ItemEntity> f_20461_ = register("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));

    private final EntityFactory<T> factory;
    final float width, height;

    EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, new ResourceLocation("minecraft", id), builder.m_20712_(id));
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is dropped here and m_20702_ ignores its range; Minecraft keeps both on the
         * built type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> m_20702_(int range) { return this; }
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, width, height); }
    }

    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
}
