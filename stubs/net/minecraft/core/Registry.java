// Stand-in for the game's registries: values by id and ids by value; m_7745_ gives the default entry for an unknown id.
package net.minecraft.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new HashMap<>();
    private final ResourceLocation defaultId;

    public Registry(String defaultId) {
        this.defaultId = defaultId == null ? null : new ResourceLocation(defaultId);
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        // A repeated id replaces the earlier value here, while the game's registry rejects
        // duplicate registration.
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    public T getValue(ResourceLocation id) {
        return byId.get(id);
    }

    public T m_7745_(ResourceLocation id) {
        return byId.containsKey(id) ? byId.get(id) : byId.get(defaultId);
    }

    public Collection<T> values() {
        return byId.values();
    }
}
