// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.ai.attributes.Attributes, written from this mod's calls.
package net.minecraft.world.entity.ai.attributes;

/**
 * Plain objects here, not entries in Minecraft's attribute registry.
 */
public class Attributes {
    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20, 1, 1024);
    public static final Attribute f_22278_ = new Attribute("generic.knockback_resistance", 0, 0, 1);
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed", 0.7, 0, 1024);
    public static final Attribute f_22281_ = new Attribute("generic.attack_damage", 2, 0, 2048);
    public static final Attribute f_22284_ = new Attribute("generic.armor", 0, 0, 30);
}
