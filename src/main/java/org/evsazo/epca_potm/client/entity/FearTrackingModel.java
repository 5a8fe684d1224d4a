/*
 * Supplies GeckoLib with the fixed geometry, texture and animation locations for FearTracking, all
 * in the epca_potm namespace.
 */
package org.evsazo.epca_potm.client.entity;

import net.minecraft.resources.ResourceLocation;

import org.evsazo.epca_potm.overworld.registry.entities.fear.FearTracking;

import software.bernie.geckolib.model.GeoModel;

public class FearTrackingModel extends GeoModel<FearTracking> {
    @Override
    public ResourceLocation getModelResource(FearTracking entity) {
        // Each getter ignores its entity, so all FearTracking instances share one set of assets.
        return new ResourceLocation("epca_potm", "geo/entity/fear_tracking.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(FearTracking entity) {
        return new ResourceLocation("epca_potm", "textures/entity/fear_tracking.png");
    }

    @Override
    public ResourceLocation getAnimationResource(FearTracking entity) {
        return new ResourceLocation("epca_potm", "animations/fear_tracking.animation.json");
    }
}
