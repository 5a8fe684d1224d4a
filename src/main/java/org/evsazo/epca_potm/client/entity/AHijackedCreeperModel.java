/*
 * GeckoLib model for AHijackedCreeper that points the renderer at the geometry, texture and
 * animation files under the epca_potm namespace.
 */
package org.evsazo.epca_potm.client.entity;

import net.minecraft.resources.ResourceLocation;

import org.evsazo.epca_potm.overworld.registry.entities.alternative_hijacked.AHijackedCreeper;

import software.bernie.geckolib.model.GeoModel;

public class AHijackedCreeperModel extends GeoModel<AHijackedCreeper> {
    @Override
    public ResourceLocation getModelResource(AHijackedCreeper entity) {
        // The entity argument is unused, so every instance resolves to the same three files.
        return new ResourceLocation("epca_potm", "geo/entity/a_hijacked_creeper.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(AHijackedCreeper entity) {
        return new ResourceLocation("epca_potm", "textures/entity/a_hijacked_creeper.png");
    }

    @Override
    public ResourceLocation getAnimationResource(AHijackedCreeper entity) {
        return new ResourceLocation("epca_potm", "animations/a_hijacked_creeper.animation.json");
    }
}
