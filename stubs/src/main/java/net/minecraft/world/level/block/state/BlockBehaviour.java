// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.block.state.BlockBehaviour, written from this mod's calls.
package net.minecraft.world.level.block.state;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final float hardness;
    protected final int xp;
    protected final Supplier<? extends ItemLike> drop;

    protected BlockBehaviour(Properties p) { hardness = p.hardness; xp = p.xp; drop = p.drop; }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }

    public static class Properties {
        float hardness; int xp; Supplier<? extends ItemLike> drop;

        public static Properties m_284310_() { return new Properties(); }
        /**
         * This sets hardness only, while the game's strength also sets explosion resistance.
         */
        public Properties m_60978_(float strength) { hardness = strength; return this; }
        /** Host-only: what the block drops instead of its own item, and the experience breaking it gives. */
        public Properties drops(Supplier<? extends ItemLike> drop, int xp) { this.drop = drop; this.xp = xp; return this; }
    }
}
