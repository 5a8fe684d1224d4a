// Stand-in for Minecraft 1.20.1's ServerLevel: a small server world that adds, ticks and removes entities and records
// the particles it sends. No chunks, physics or path finding.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    /** Particles sent to clients, in order. */
    public final List<Particle> particles = new ArrayList<>();

    public ServerLevel(ResourceKey<Level> dimension, long seed) {
        super(dimension, false, RandomSource.m_216335_(seed));
    }

    @Override
    public ServerLevel m_6018_() { return this; }

    @Override
    public boolean m_7967_(Entity entity) {
        // Always accepted here, even when already removed. The game refuses that and returns
        // false.
        entities.add(entity);
        entity.onAddedToWorld();
        return true;
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                   double xDist, double yDist, double zDist, double speed) {
        particles.add(new Particle(type, x, y, z, count));
        return count;
    }

    /** One game tick: each entity present at its start and not removed since is ticked once. */
    public void m_8793_(BooleanSupplier hasTimeLeft) {
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.m_213877_()) entity.m_8119_();
        }
    }

    public record Particle(ParticleOptions type, double x, double y, double z, int count) {
    }
}
