package it.callefen.arcaneabilities.structures;

import com.mojang.serialization.Codec;

import it.callefen.arcaneabilities.init.StructureRegistry;

import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

/**
 * The maze structure. Its pieces come from its templates; the class itself keeps only the
 * settings its JSON gives. StructureRegistry's snow_structure reuses this codec, so both types
 * decode to this class.
 */
public class MazeManicore extends Structure {
    public static final Codec<MazeManicore> CODEC = Structure.simpleCodec(MazeManicore::new);

    public MazeManicore(Structure.StructureSettings settings) {
        super(settings);
    }

    @Override
    public StructureType<?> type() {
        return StructureRegistry.MAZE_MANICORE.get();
    }
}
