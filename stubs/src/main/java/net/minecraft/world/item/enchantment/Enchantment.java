// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.enchantment.Enchantment, written from this mod's calls.
package net.minecraft.world.item.enchantment;

/** Known by its id, which a stack's "Enchantments" list names. */
public class Enchantment {
    public final String id;

    public Enchantment(String id) { this.id = id; }
}
