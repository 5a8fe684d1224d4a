// Stand-in for the parent mod's EpcaEntityManager: entity types made known with their attributes, supplied on attribute
// creation, and the types that take the default renderer.
package org.evsazo.epca.impl.overworld.registry.entities;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;

public class EpcaEntityManager {
    private static final Map<Supplier<? extends EntityType<? extends LivingEntity>>, Supplier<AttributeSupplier>> ATTRIBUTES = new LinkedHashMap<>();
    private static final List<Supplier<? extends EntityType<?>>> RENDER_TYPES = new ArrayList<>();

    public static void registerEntity(Supplier<? extends EntityType<? extends LivingEntity>> type, Supplier<AttributeSupplier> attributes,
                                      boolean defaultRenderer) {
        ATTRIBUTES.put(type, attributes);
        if (defaultRenderer) RENDER_TYPES.add(type);
    }

    public static void createAttributes(EntityAttributeCreationEvent event) {
        ATTRIBUTES.forEach((type, attributes) -> event.put(type.get(), attributes.get()));
    }

    /** Hands out the types registered for the default renderer and empties the list. */
    public static List<EntityType<?>> consumeRenderTypes() {
        List<EntityType<?>> types = RENDER_TYPES.stream().<EntityType<?>>map(Supplier::get).toList();
        RENDER_TYPES.clear();
        return types;
    }
}
