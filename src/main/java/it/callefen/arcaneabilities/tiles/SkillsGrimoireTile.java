package it.callefen.arcaneabilities.tiles;

import it.callefen.arcaneabilities.init.TileRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The block entity of the Skills Grimoire. It keeps no data of its own; the skills live in the
 * player's capability.
 */
public class SkillsGrimoireTile extends BlockEntity {
    public SkillsGrimoireTile(BlockPos pos, BlockState state) {
        super(TileRegistry.SKILLS_GRIMOIRE.get(), pos, state);
    }
}
