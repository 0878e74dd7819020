// Stand-in for Minecraft 1.20.1: net.minecraft.world.phys.shapes.VoxelShape, written from this mod's calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

/** One box in block coordinates, or none. */
public class VoxelShape {
    private final AABB box;

    VoxelShape(AABB box) { this.box = box; }

    public boolean m_83281_() { return box == null; }
    public AABB m_83215_() { return box; }
}
