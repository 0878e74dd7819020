// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.levelgen.structure.templatesystem.ProcessorRule, written from this mod's calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class ProcessorRule {
}
