// Stand-in for Minecraft 1.20.1: net.minecraft.world.level.levelgen.structure.Structure, written from this mod's calls.
package net.minecraft.world.level.levelgen.structure;

import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/** A structure's definition: its settings and its type. Nothing is generated here. */
public abstract class Structure {
    /** The settings every structure's JSON carries beside its own fields. */
    public record StructureSettings(String biomes, String step, String terrainAdaptation) {}

    protected final StructureSettings settings;

    protected Structure(StructureSettings settings) { this.settings = settings; }

    public StructureSettings settings() { return settings; }
    public abstract StructureType<?> type();

    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> settingsCodec(RecordCodecBuilder.Instance<S> instance) {
        return instance.apply3(StructureSettings::new, Codec.STRING.fieldOf("biomes").forGetter(StructureSettings::biomes),
                Codec.STRING.optionalFieldOf("step", "surface_structures").forGetter(StructureSettings::step),
                Codec.STRING.optionalFieldOf("terrain_adaptation", "none").forGetter(StructureSettings::terrainAdaptation));
    }

    /** A codec for a structure that has no fields beyond its settings. */
    public static <S extends Structure> Codec<S> simpleCodec(Function<StructureSettings, S> factory) {
        return RecordCodecBuilder.create(instance -> instance.group(settingsCodec(instance)).apply(instance, factory));
    }
}
