// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.AnimationState, written from this mod's calls.
package net.minecraft.world.entity;

public class AnimationState {
}
