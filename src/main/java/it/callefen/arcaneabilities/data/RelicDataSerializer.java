package it.callefen.arcaneabilities.data;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mojang.datafixers.util.Function3;

import it.hurts.sskirillss.relics.items.relics.base.data.RelicData;

import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;

public class RelicDataSerializer {
    /**
     * Matches only the exact declared types listed, so subtypes are still serialized. Any field
     * whose name contains "Predicate" (case-sensitive) is also skipped.
     */
    private static final ExclusionStrategy STRATEGY = new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            Class<?> type = f.getDeclaredClass();
            return type.equals(Function3.class) || type.equals(BiFunction.class) || type.equals(Function.class) ||
                    type.equals(
                            Predicate.class)
                    ||
                    f.getName().contains("Predicate");
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    };

    /**
     * The same strategy is used for writing and reading, so fields skipped on save are also
     * ignored on load.
     */
    public static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .addSerializationExclusionStrategy(STRATEGY)
            .addDeserializationExclusionStrategy(STRATEGY)
            .create();

    /**
     * Converts a complex RelicData object into a CompoundTag by serializing it to a
     * JSON string.
     */
    public static CompoundTag serializeUnfiltered(RelicData data) {
        // Plain Gson instance, without the exclusion strategy
        String json = new GsonBuilder().setPrettyPrinting().create().toJson(data);
        CompoundTag nbt = new CompoundTag();
        // Uses the same key as serialize, so deserialize reads this output with GSON and ignores
        // the function-typed fields written here.
        nbt.m_128359_("relicDataJson", json);
        return nbt;
    }

    /**
     * Converts a complex RelicData object into a CompoundTag by serializing it to a
     * JSON string.
     */
    public static CompoundTag serialize(RelicData data) {
        String json = GSON.toJson(data);
        CompoundTag nbt = new CompoundTag();
        nbt.m_128359_("relicDataJson", json);
        return nbt;
    }

    /**
     * Converts a CompoundTag back into a full RelicData object by deserializing the
     * JSON string.
     */
    public static RelicData deserialize(CompoundTag nbt) {
        if (nbt.m_128441_("relicDataJson")) {
            String json = nbt.m_128461_("relicDataJson");
            return GSON.fromJson(json, RelicData.class);
        }
        // Returns null when the key is absent, so callers must handle null.
        return null;
    }
}
