/*
 * Keeps RelicData objects under random UUIDs as world saved data, each stored as a JSON string
 * made by RelicDataSerializer.GSON. setup hands back the instance attached to the overworld, load
 * rebuilds one from NBT, and m_7176_ writes the map back under the key relics.
 */
package it.callefen.arcaneabilities.data;

import it.hurts.sskirillss.relics.items.relics.base.data.RelicData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class CombinedRelicManager extends SavedData {
    /**
     * Filled by registerNewRelic and load; nothing here removes entries.
     */
    private final Map<UUID, RelicData> relicDataMap = new HashMap<>();

    private static final String DATA_NAME = "combined_relics";

    public UUID registerNewRelic(RelicData data) {
        UUID newId = UUID.randomUUID();
        relicDataMap.put(newId, data);
        m_77762_(); // Mark as dirty to save
        return newId;
    }

    /**
     * Returns null for an id that was never registered.
     */
    public RelicData getData(UUID id) {
        return relicDataMap.get(id);
    }

    @Override
    public CompoundTag m_7176_(CompoundTag nbt) {
        CompoundTag relicsNbt = new CompoundTag();
        relicDataMap.forEach((uuid, relicData) -> {
            // Fields that GSON's exclusion strategy skips, such as function and predicate types,
            // are not written and so are absent after load.
            String json = RelicDataSerializer.GSON.toJson(relicData);
            relicsNbt.m_128359_(uuid.toString(), json);
        });
        nbt.m_128365_("relics", relicsNbt);
        return nbt;
    }

    public static CombinedRelicManager load(CompoundTag nbt) {
        CombinedRelicManager manager = new CombinedRelicManager();
        CompoundTag relicsNbt = nbt.m_128469_("relics");

        for (String key : relicsNbt.m_128431_()) {
            // A key that is not a valid UUID string makes UUID.fromString throw
            // IllegalArgumentException, which ends the load.
            UUID uuid = UUID.fromString(key);
            String json = relicsNbt.m_128461_(key);
            RelicData data = RelicDataSerializer.GSON.fromJson(json, RelicData.class);
            manager.relicDataMap.put(uuid, data);
        }
        return manager;
    }

    /**
     * Gets or creates the single instance of this manager for the world.
     */
    public static CombinedRelicManager setup(MinecraftServer server) {
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        DimensionDataStorage storage = overworld.m_8895_();
        // Kept in the overworld's data storage under DATA_NAME, so every dimension shares one
        // manager.
        return storage.m_164861_(CombinedRelicManager::load, CombinedRelicManager::new, DATA_NAME);
    }
}
