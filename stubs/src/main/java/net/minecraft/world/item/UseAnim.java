// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.UseAnim, written from this mod's calls.
package net.minecraft.world.item;

public enum UseAnim { NONE, BOW }
