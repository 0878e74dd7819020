// Stand-in for Minecraft 1.20.1: net.minecraft.world.InteractionHand, written from this mod's calls.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
