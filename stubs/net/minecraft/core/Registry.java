// Stand-in for a Minecraft registry: its entries by name, in the order they were registered.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    public final String name;
    public final Map<ResourceLocation, T> entries = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    public Registry(String name) { this.name = name; }

    public void register(ResourceLocation id, T value) {
        // Repeated ids overwrite; Minecraft rejects duplicates.
        entries.put(id, value);
        keys.put(value, id);
    }

    public ResourceLocation getKey(T value) { return keys.get(value); }
}
