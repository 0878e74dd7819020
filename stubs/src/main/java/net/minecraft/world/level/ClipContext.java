// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.ClipContext, written from this mod's calls.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    public enum Block { COLLIDER, OUTLINE }
    public enum Fluid { NONE, ANY }

    final Vec3 from, to;
    final Fluid fluid;

    /**
     * Block mode and entity are unused, unlike the game.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this.from = from; this.to = to; this.fluid = fluid; }
}
