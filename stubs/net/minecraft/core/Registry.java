package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's Registry: things by id, made from the ids given. */
public class Registry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public Registry(Function<ResourceLocation, T> factory, String... ids) {
        for (String id : ids) {
            ResourceLocation location = new ResourceLocation(id);
            entries.put(location, factory.apply(location));
        }
    }

    /** getOptional */
    public Optional<T> m_6612_(ResourceLocation id) {
        return Optional.ofNullable(entries.get(id));
    }

    /** get: null when absent */
    public T m_7745_(ResourceLocation id) {
        // Null here; the real item registry returns air.
        return entries.get(id);
    }
}
