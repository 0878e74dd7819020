// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.PickaxeItem, written from this mod's calls.
package net.minecraft.world.item;

/** A pickaxe; its tier is only its durability here. */
public class PickaxeItem extends Item {
    public PickaxeItem(Properties properties) { super(properties); }
}
