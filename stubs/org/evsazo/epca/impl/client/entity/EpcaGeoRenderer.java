// Stand-in for the parent mod's EpcaGeoRenderer: a GeckoLib entity renderer holding its model. Nothing is drawn.
package org.evsazo.epca.impl.client.entity;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.model.GeoModel;

public class EpcaGeoRenderer<T extends Entity & GeoEntity> extends EntityRenderer<T> {
    private final GeoModel<T> model;

    /** For the default renderer, whose model the parent mod picks by type; not modelled here. */
    public EpcaGeoRenderer(EntityRendererProvider.Context context) {
        this(context, null);
    }

    public EpcaGeoRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() { return model; }
}
