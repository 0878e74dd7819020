package it.callefen.arcaneabilities.blocks;

import it.callefen.arcaneabilities.client.screen.SkillsScreen;
import it.callefen.arcaneabilities.init.TileRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The Skills Grimoire. It carries a SkillsGrimoireTile, and right-clicking it on the client opens
 * the skills screen for its position.
 */
public class SkillsGrimoireBlock extends Block implements EntityBlock {
    public SkillsGrimoireBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_60978_(2.5F));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return TileRegistry.SKILLS_GRIMOIRE.get().m_155264_(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The screen exists only on the client; the server just takes the click as handled.
        if (level.m_5776_())
            Minecraft.m_91087_().m_91152_(new SkillsScreen(pos));

        return InteractionResult.SUCCESS;
    }
}
