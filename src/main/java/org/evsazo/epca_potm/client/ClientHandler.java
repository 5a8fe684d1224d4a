/*
 * Client-only subscriber on the mod bus that binds EpcaGeoRenderer to entity types when renderer
 * registration fires. It first covers every type the shared EpcaEntityManager hands over, then
 * this mod's two types with their own models.
 */
package org.evsazo.epca_potm.client;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.evsazo.epca.impl.client.entity.EpcaGeoRenderer;
import org.evsazo.epca.impl.overworld.registry.entities.EpcaEntityManager;
import org.evsazo.epca_potm.Epca_potm;
import org.evsazo.epca_potm.client.entity.AHijackedCreeperModel;
import org.evsazo.epca_potm.client.entity.FearTrackingModel;
import org.evsazo.epca_potm.overworld.registry.ModEntities;

@Mod.EventBusSubscriber(modid = Epca_potm.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientHandler {
    @SubscribeEvent
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        for (EntityType<?> type : EpcaEntityManager.consumeRenderTypes()) {
            // Viewing the wildcard type as raw lets the EpcaGeoRenderer::new reference type-check,
            // and the annotation above silences the resulting warnings.
            EntityType raw = type;
            event.registerEntityRenderer(raw, EpcaGeoRenderer::new);
        }

        // These two types get renderers built around their own GeoModel classes.
        event.registerEntityRenderer(ModEntities.A_HIJACKED_CREEPER.get(),
                ctx -> new EpcaGeoRenderer<>(ctx, new AHijackedCreeperModel()));
        event.registerEntityRenderer(ModEntities.FEAR_TRACKING.get(),
                ctx -> new EpcaGeoRenderer<>(ctx, new FearTrackingModel()));
    }
}
