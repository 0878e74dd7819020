// Stand-in for Minecraft 1.20.1: net.minecraft.world.phys.shapes.Shapes, written from this mod's calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape BLOCK = new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));
    public static final VoxelShape EMPTY = new VoxelShape(null);

    public static VoxelShape m_83144_() { return BLOCK; }
}
