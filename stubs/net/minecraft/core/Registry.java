// Stand-in: Minecraft's Registry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class Registry<T> {

    private final Map<T, Identifier> keys = new HashMap<>();

    /**
     * Duplicate ids are accepted here; the game's registry throws.
     */
    public static <T> T register(Registry<? super T> registry, Identifier id, T value) {
        registry.keys.put(value, id);
        return value;
    }

    public T register(String name, T value) {
        return register(this, Identifier.withDefaultNamespace(name), value);
    }

    public Identifier getKey(T value) { return keys.get(value); }
}
