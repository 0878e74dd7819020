/*
 * Mixin accessor that exposes StructureProcessor's protected getType as callGetType, so code
 * outside the processor hierarchy can read a processor's type.
 */
package it.callefen.arcaneabilities.mixins;

import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(StructureProcessor.class)
public interface StructureProcessorAccessor 
{
    @Invoker("getType")
    StructureProcessorType<?> callGetType();
}
