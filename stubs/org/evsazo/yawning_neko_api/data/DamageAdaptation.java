// Stand-in for the shared API's DamageAdaptation: a config per entity type, null where none, and a death count per
// entity.
package org.evsazo.yawning_neko_api.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class DamageAdaptation {
    private static final Map<EntityType<?>, DamageAdaptationConfig> CONFIGS = new HashMap<>();
    private static final Map<UUID, Integer> DEATHS = new HashMap<>();

    public static void setEntityConfig(EntityType<?> type, DamageAdaptationConfig config) {
        if (config == null) CONFIGS.remove(type);
        else CONFIGS.put(type, config);
    }

    public static DamageAdaptationConfig getEntityConfig(Entity entity) { return CONFIGS.get(entity.m_6095_()); }

    public static int getDeathCount(Entity entity) { return DEATHS.getOrDefault(entity.m_20148_(), 0); }

    public static void recordDeath(Entity entity) { DEATHS.merge(entity.m_20148_(), 1, Integer::sum); }
}
