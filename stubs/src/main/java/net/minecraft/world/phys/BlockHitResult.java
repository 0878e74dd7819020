// Stand-in for Minecraft 1.20.1: net.minecraft.world.phys.BlockHitResult, written from this mod's calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;
    private final boolean miss;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) { this(false, location, pos); }

    private BlockHitResult(boolean miss, Vec3 location, BlockPos pos) {
        super(location);
        this.miss = miss;
        this.pos = pos;
    }

    /** Nothing was hit on the way to location. */
    public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos pos) { return new BlockHitResult(true, location, pos); }

    public BlockPos m_82425_() { return pos; }

    public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; }
}
