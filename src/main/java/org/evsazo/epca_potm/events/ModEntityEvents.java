/*
 * Mod-bus subscriber for two entity setup events. Attribute creation is handed to the shared
 * EpcaEntityManager, while spawn placement rules for this mod's two types are registered here.
 */
package org.evsazo.epca_potm.events;

import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.evsazo.epca.impl.overworld.registry.entities.EpcaEntityManager;
import org.evsazo.epca_potm.Epca_potm;
import org.evsazo.epca_potm.overworld.registry.ModEntities;
import org.evsazo.epca_potm.overworld.registry.entities.alternative_hijacked.AHijackedCreeper;
import org.evsazo.epca_potm.overworld.registry.entities.fear.FearTracking;

@Mod.EventBusSubscriber(modid = Epca_potm.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModEntityEvents {
    @SubscribeEvent
    public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        EpcaEntityManager.createAttributes(event);
    }


    @SubscribeEvent
    public static void registerSpawnPlacements(SpawnPlacementRegisterEvent event) {
        // A spawn must stand on the ground, at a height taken from the heightmap that skips
        // leaves, and pass the type's static spawn check. OR combines that check with any
        // predicate already registered, so either one allowing the spawn is enough.
        event.register(ModEntities.A_HIJACKED_CREEPER.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                AHijackedCreeper::checkAHijackedCreeperSpawnRules,
                SpawnPlacementRegisterEvent.Operation.OR);

        // Same placement and OR combination as above, with FearTracking's own spawn check.
        event.register(ModEntities.FEAR_TRACKING.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                FearTracking::checkFearTrackingSpawnRules,
                SpawnPlacementRegisterEvent.Operation.OR);
    }
}
