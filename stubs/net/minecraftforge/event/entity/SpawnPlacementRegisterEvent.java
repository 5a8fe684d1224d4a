// Stand-in for Forge 47's SpawnPlacementRegisterEvent: a rule is combined with the one already kept for its type as the
// operation says, and handed to SpawnPlacements.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;

public class SpawnPlacementRegisterEvent extends Event {
    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacements.Type placementType, Heightmap.Types heightmap,
                                            SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        SpawnPlacements.SpawnPredicate<T> old = SpawnPlacements.getPredicate(entityType);
        SpawnPlacements.SpawnPredicate<T> rule = old == null || operation == Operation.REPLACE ? predicate
                : operation == Operation.OR
                ? (t, l, s, p, r) -> old.m_217080_(t, l, s, p, r) || predicate.m_217080_(t, l, s, p, r)
                : (t, l, s, p, r) -> old.m_217080_(t, l, s, p, r) && predicate.m_217080_(t, l, s, p, r);
        SpawnPlacements.register(entityType, placementType, heightmap, rule);
    }

    public enum Operation { REPLACE, OR, AND }
}
