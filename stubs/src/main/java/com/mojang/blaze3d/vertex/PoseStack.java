// Stand-in for Minecraft 1.20.1: com.mojang.blaze3d.vertex.PoseStack, written from this mod's calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** A real stack of JOML matrices. */
public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Pose(new Matrix4f())); }

    public void m_85836_() { poses.push(new Pose(new Matrix4f(m_85850_().pose))); }

    public void m_85849_() { poses.pop(); }

    public Pose m_85850_() { return poses.getFirst(); }

    /** Host-only: true when only the base pose is left (every push was popped). */
    public boolean clear() { return poses.size() == 1; }

    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }

    public void m_252880_(float x, float y, float z) { m_85850_().pose.translate(x, y, z); }

    public void m_85841_(float x, float y, float z) { m_85850_().pose.scale(x, y, z); }

    public void m_252781_(Quaternionf rotation) { m_85850_().pose.rotate(rotation); }

    public void pushPose() { m_85836_(); }

    public void popPose() { m_85849_(); }

    public Pose last() { return m_85850_(); }

    public void translate(double x, double y, double z) { m_85837_(x, y, z); }

    public static final class Pose {
        /**
         * Only the position matrix is kept; Minecraft's Pose also has a normal matrix, which scale
         * and rotations update.
         */
        private final Matrix4f pose;

        Pose(Matrix4f pose) { this.pose = pose; }

        public Matrix4f m_252922_() { return pose; }

        public Matrix4f pose() { return pose; }
    }
}
