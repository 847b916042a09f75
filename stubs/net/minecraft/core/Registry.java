/*
 * Registering is never refused here, whereas Minecraft's registries throw once frozen.
 */
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's Registry (and Forge's registry view of it): values by id and back. */
public class Registry<T> {
    private final Map<ResourceLocation, T> byKey = new HashMap<>();
    private final Map<T, ResourceLocation> keys = new HashMap<>();

    public void register(ResourceLocation key, T value) {
        byKey.put(key, value);
        keys.put(value, key);
    }

    public ResourceLocation m_7981_(T value) {
        return keys.get(value);
    }

    public ResourceLocation getKey(T value) {
        return m_7981_(value);
    }

    public T getValue(ResourceLocation key) {
        return byKey.get(key);
    }

    public boolean containsKey(ResourceLocation key) {
        return byKey.containsKey(key);
    }
}
