// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.enchantment.Enchantments, written from this mod's calls.
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final Enchantment f_44977_ = new Enchantment("minecraft:sharpness");
}
