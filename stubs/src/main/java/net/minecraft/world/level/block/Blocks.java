// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.Blocks, written from this mod's calls.
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.state.BlockBehaviour.Properties.m_284310_;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

/** The vanilla blocks the mod and the host use, registered under minecraft:. Unbreakable blocks have hardness -1. */
public class Blocks {
    /**
     * Air is a plain Block here, while the game uses an AirBlock.
     */
    public static final Block AIR = register("air", new Block(m_284310_()));
    public static final Block f_50752_ = register("bedrock", new Block(m_284310_().m_60978_(-1)));
    public static final Block f_50258_ = register("end_portal_frame", new Block(m_284310_().m_60978_(-1)));
    /**
     * Experience here is always 5, but the game gives a random 3 to 7 for diamond and emerald ore.
     */
    public static final Block f_50089_ = register("diamond_ore", new Block(m_284310_().m_60978_(3).drops(() -> Items.f_42415_, 5)));
    public static final Block f_50264_ = register("emerald_ore", new Block(m_284310_().m_60978_(3).drops(() -> Items.f_42616_, 5)));

    static {
        register("cobblestone", new Block(m_284310_().m_60978_(2)));
        register("stone", new Block(m_284310_().m_60978_(1.5f).drops(() -> BuiltInRegistries.BLOCK.m_7745_(new ResourceLocation("cobblestone")), 0)));
        register("dirt", new Block(m_284310_().m_60978_(0.5f)));
        register("water", new LiquidBlock(m_284310_().m_60978_(100)));
    }

    private static Block register(String id, Block block) { return Registry.register(BuiltInRegistries.BLOCK, new ResourceLocation("minecraft", id), block); }
}
