/*
 * Structure processor that applies a list of ProcessorRule replacements through RuleProcessor, but
 * reports its own registered type, REMOVE_WATER. CODEC reads and writes the list under a "rules"
 * field. The class keeps its own immutable copy of that list, which is what the codec encodes and
 * getRules returns.
 */
package it.callefen.arcaneabilities.structures;

import com.google.common.collect.ImmutableList;
import com.mojang.serialization.MapCodec;

import it.callefen.arcaneabilities.init.StructureRegistry;

import java.util.List;

import net.minecraft.world.level.levelgen.structure.templatesystem.ProcessorRule;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;

import org.jetbrains.annotations.NotNull;

public class RemoveWaterProcessor extends RuleProcessor 
{
    public static final MapCodec<RemoveWaterProcessor> CODEC = ProcessorRule.CODEC.listOf()
            .fieldOf("rules")
            .xmap(RemoveWaterProcessor::new, processor -> processor.rules);

    private final ImmutableList<ProcessorRule> rules;

    public RemoveWaterProcessor(List<? extends ProcessorRule> rules) 
    {
        super(rules);
        // A separate copy is needed because the codec's encoder and getRules read the rules from
        // this field.
        this.rules = ImmutableList.copyOf(rules);
    }

    @NotNull
    @Override
    protected StructureProcessorType<?> getType() 
    {
        return StructureRegistry.REMOVE_WATER.get();
    }

    public ImmutableList<ProcessorRule> getRules() 
    {
        return rules;
    }
}
