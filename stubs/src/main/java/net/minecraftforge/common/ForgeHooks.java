// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.common.ForgeHooks, written from this mod's calls.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.ForgeRegistries;

public class ForgeHooks {
    private static final List<IGlobalLootModifier> LOOT_MODIFIERS = new ArrayList<>();

    /** Runs every loaded global loot modifier over the loot of lootTableId. */
    public static ObjectArrayList<ItemStack> modifyLoot(ResourceLocation lootTableId, ObjectArrayList<ItemStack> loot, LootContext context) {
        context.setQueriedLootTableId(lootTableId);
        for (IGlobalLootModifier modifier : LOOT_MODIFIERS) loot = modifier.apply(loot, context);
        return loot;
    }

    /**
     * Host-only: reads data/forge/loot_modifiers/global_loot_modifiers.json from the classpath ("replace" drops the
     * entries read before it), then builds each entry data/ns/loot_modifiers/path.json through the codec registered
     * under its "type".
     */
    public static void loadLootModifiers(ClassLoader loader) throws IOException {
        List<ResourceLocation> entries = new ArrayList<>();
        // Lists are read from the classpath in class loader order; Forge reads them from the
        // server's data packs, reloaded on /reload.
        for (URL url : Collections.list(loader.getResources("data/forge/loot_modifiers/global_loot_modifiers.json"))) {
            JsonObject list = read(url.openStream()).getAsJsonObject();
            if (list.has("replace") && list.get("replace").getAsBoolean()) entries.clear();
            list.getAsJsonArray("entries").forEach(e -> entries.add(new ResourceLocation(e.getAsString())));
        }
        Registry<?> serializers = Registry.REGISTRIES.get(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS.m_135782_());
        LOOT_MODIFIERS.clear();
        for (ResourceLocation id : entries) {
            InputStream in = loader.getResourceAsStream("data/" + id.m_135827_() + "/loot_modifiers/" + id.m_135815_() + ".json");
            if (in == null) throw new IOException("Missing loot modifier " + id);
            JsonElement json = read(in);
            // An unknown type or a decode failure aborts the whole load; Forge logs a warning and
            // skips that modifier.
            Codec<?> codec = (Codec<?>) serializers.m_7745_(new ResourceLocation(json.getAsJsonObject().get("type").getAsString()));
            if (codec == null) throw new IOException("Unknown loot modifier type in " + id + ": " + json);
            LOOT_MODIFIERS.add((IGlobalLootModifier) codec.parse(JsonOps.INSTANCE, json).getOrThrow(false, e -> {}));
        }
    }

    private static JsonElement read(InputStream in) throws IOException {
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        }
    }
}
