/*
 * Registers two structure types under the dungeon_echo namespace in the registry keyed by
 * Registries.f_256938_. Both are backed by MazeManicore.CODEC, so either type decodes into a
 * MazeManicore.
 */
package it.callefen.arcaneabilities.init;

import com.mojang.serialization.Codec;

import it.callefen.arcaneabilities.structures.MazeManicore;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class StructureRegistry {

    /**
     * StructureType's single method returns the codec, so the lambda builds a type around it. The
     * generic parameter types the result as StructureType<T> instead of a wildcard.
     */
    private static <T extends Structure> StructureType<T> explicitStructureTypeTyping(Codec<T> structureCodec) {
        return () -> structureCodec;
    }

   public static final DeferredRegister<StructureType<?>> DEFERRED_REGISTRY_STRUCTURE = DeferredRegister.create(Registries.f_256938_,"dungeon_echo");

    public static final RegistryObject<StructureType<MazeManicore>> MAZE_MANICORE = DEFERRED_REGISTRY_STRUCTURE.register("maze_manicore",
            () -> explicitStructureTypeTyping(MazeManicore.CODEC));

    public static final RegistryObject<StructureType<MazeManicore>> SNOW_STRUCTURE = DEFERRED_REGISTRY_STRUCTURE.register("snow_structure",
            () -> explicitStructureTypeTyping(MazeManicore.CODEC));


}
