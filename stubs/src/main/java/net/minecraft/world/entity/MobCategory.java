// Stand-in for Minecraft 1.20.1: net.minecraft.world.entity.MobCategory, written from this mod's calls.
package net.minecraft.world.entity;

public enum MobCategory { MISC }
