// Stand-in for Minecraft 1.20.1: net.minecraft.world.item.ItemDisplayContext, written from this mod's calls.
package net.minecraft.world.item;

public enum ItemDisplayContext { NONE, GUI }
