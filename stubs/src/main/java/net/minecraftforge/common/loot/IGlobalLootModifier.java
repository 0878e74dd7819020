// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.common.loot.IGlobalLootModifier, written from this mod's calls.
package net.minecraftforge.common.loot;

import com.google.gson.JsonArray;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public interface IGlobalLootModifier {
    /** A JSON list of loot conditions; no condition type exists in this host, so only an empty list decodes. */
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = new Codec<>() {
        @Override
        public <T> DataResult<Pair<LootItemCondition[], T>> decode(DynamicOps<T> ops, T input) {
            // Needs a Gson JsonArray, so it fails under ops other than JsonOps; Forge's codec
            // converts any input to JSON and decodes real conditions.
            return input instanceof JsonArray a && a.isEmpty() ? DataResult.success(Pair.of(new LootItemCondition[0], input))
                    : DataResult.error(() -> "Unknown loot conditions: " + input);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encode(LootItemCondition[] conditions, DynamicOps<T> ops, T prefix) {
            return conditions.length == 0 ? DataResult.success((T) new JsonArray()) : DataResult.error(() -> "Loot conditions cannot be encoded");
        }
    };

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    Codec<? extends IGlobalLootModifier> codec();
}
