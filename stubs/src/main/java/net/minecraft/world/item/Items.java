// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.Items, written from this mod's calls.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;

/** The vanilla items the mod and the host use, registered under minecraft:; every vanilla block but liquids gets its block item. */
public class Items {
    /**
     * Air is a plain block item here, while the game registers it as an AirItem.
     */
    public static final Item f_41852_ = register("air", new BlockItem(Blocks.AIR, new Item.Properties()));
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    public static final Item f_42616_ = register("emerald", new Item(new Item.Properties()));

    static {
        for (String id : new String[] {"raw_iron", "raw_gold", "raw_copper", "iron_ingot", "gold_ingot", "heart_of_the_sea", "prismarine_crystals"})
            register(id, new Item(new Item.Properties()));
        register("iron_pickaxe", new PickaxeItem(new Item.Properties().m_41503_(250)));
        register("diamond_pickaxe", new PickaxeItem(new Item.Properties().m_41503_(1561)));
        for (Block block : BuiltInRegistries.BLOCK)
            if (block != Blocks.AIR && !(block instanceof LiquidBlock) && BuiltInRegistries.BLOCK.m_7981_(block).toString().startsWith("minecraft:")) register(BuiltInRegistries.BLOCK.m_7981_(block).m_135815_(), new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String id, Item item) { return Registry.register(BuiltInRegistries.ITEM, new ResourceLocation("minecraft", id), item); }
}
