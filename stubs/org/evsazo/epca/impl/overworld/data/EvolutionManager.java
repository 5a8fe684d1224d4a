// Stand-in for the parent mod's EvolutionManager: an evolution stage kept per dimension, 0 until set.
package org.evsazo.epca.impl.overworld.data;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class EvolutionManager {
    private static final Map<ResourceKey<Level>, Integer> STAGES = new HashMap<>();

    public static int getStageForDimension(Level level) { return STAGES.getOrDefault(level.m_46472_(), 0); }

    public static void setStageForDimension(Level level, int stage) { STAGES.put(level.m_46472_(), stage); }
}
