// Stand-in for Minecraft 1.21.11 (the host game), written from this mod's callers, not the real one.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** An entity's values that the server sends its clients; each change is told to the entity. */
public class SynchedEntityData {
    private static int nextId;

    private final Entity entity;
    private final Map<EntityDataAccessor<?>, Object> values;

    private SynchedEntityData(Entity entity, Map<EntityDataAccessor<?>, Object> values) {
        this.entity = entity;
        this.values = values;
    }

    public static <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(nextId++, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        return (T) values.get(key);
    }

    public <T> void set(EntityDataAccessor<T> key, T value) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Data key " + key.id() + " is not defined");
        if (!Objects.equals(values.put(key, value), value)) entity.onSyncedDataUpdated(key);
    }

    /** Every value, as the server sends them to a client that starts tracking the entity. */
    public List<DataValue> packAll() {
        List<DataValue> packed = new ArrayList<>();
        values.forEach((key, value) -> packed.add(new DataValue(key, value)));
        return packed;
    }

    /** What a client's copy does with the values the server sent. */
    public void assignValues(List<DataValue> packed) {
        for (DataValue value : packed) {
            values.put(value.key(), value.value());
            entity.onSyncedDataUpdated(value.key());
        }
    }

    public record DataValue(EntityDataAccessor<?> key, Object value) {
    }

    public static class Builder {
        private final Entity entity;
        private final Map<EntityDataAccessor<?>, Object> values = new LinkedHashMap<>();

        public Builder(Entity entity) {
            this.entity = entity;
        }

        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            values.put(key, value);
            return this;
        }

        public SynchedEntityData build() {
            return new SynchedEntityData(entity, values);
        }
    }
}
