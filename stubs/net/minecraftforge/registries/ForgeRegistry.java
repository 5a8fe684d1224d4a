// Stand-in for Forge 47's ForgeRegistry: entries by name, in registration order.
package net.minecraftforge.registries;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    public ForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    /**
     * An unknown name gives null here, while Forge's registry gives its default value where one is
     * set.
     */
    @Override
    public V getValue(ResourceLocation name) { return entries.get(name); }

    @Override
    public ResourceLocation getKey(V value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    @Override
    public Set<ResourceLocation> getKeys() { return Collections.unmodifiableSet(entries.keySet()); }

    public void register(ResourceLocation name, V value) {
        if (entries.putIfAbsent(name, value) != null) throw new IllegalStateException("Duplicate registration " + name);
    }
}
