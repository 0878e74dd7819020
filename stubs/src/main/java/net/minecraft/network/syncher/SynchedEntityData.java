// Stand-in for Minecraft 1.20.1: net.minecraft.network.syncher.SynchedEntityData, written from this mod's calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

/** An entity's synched values, by accessor id. */
public class SynchedEntityData {
    /** Last id handed out per class; a subclass's ids follow its nearest superclass's. */
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) {}

    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<?> owner, EntityDataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
            if (LAST_IDS.containsKey(c)) {
                id = LAST_IDS.get(c) + 1;
                break;
            }
        }
        LAST_IDS.put(owner, id);
        return new EntityDataAccessor<>(id);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.putIfAbsent(key.id, value) != null) throw new IllegalArgumentException("Duplicate id value for " + key.id + "!");
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id)) throw new IllegalArgumentException("Unknown data id " + key.id);
        return (T) values.get(key.id);
    }

    /**
     * Only stores the value here; Minecraft also skips an equal value and marks the entry dirty so
     * tracking clients get the change.
     */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (!values.containsKey(key.id)) throw new IllegalArgumentException("Unknown data id " + key.id);
        values.put(key.id, value);
    }
}
