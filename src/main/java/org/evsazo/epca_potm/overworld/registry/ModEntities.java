/*
 * Registers the mod's two mob types with a Forge deferred entity-type register and passes each
 * one, with its attribute supplier, to EpcaEntityManager. Both static fields run the private
 * helper during class initialisation. The builder only becomes a type inside the supplier, when
 * the register fires, so calling get on either field before then fails, as with any
 * DeferredRegister.
 */
package org.evsazo.epca_potm.overworld.registry;

import java.util.function.Supplier;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.evsazo.epca.impl.overworld.registry.entities.EpcaEntityManager;
import org.evsazo.epca_potm.Epca_potm;
import org.evsazo.epca_potm.overworld.registry.entities.alternative_hijacked.AHijackedCreeper;
import org.evsazo.epca_potm.overworld.registry.entities.fear.FearTracking;

public class ModEntities {
    /**
     * Keyed by the mod id, so each name below becomes an id in that namespace, such as
     * epca_potm:fear_tracking, which LoadingTest looks up.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, Epca_potm.MODID);

    public static final RegistryObject<EntityType<AHijackedCreeper>> A_HIJACKED_CREEPER = register("a_hijacked_creeper",
            EntityType.Builder.<AHijackedCreeper>m_20704_(AHijackedCreeper::new, MobCategory.MONSTER).m_20699_(0.6F, 1.7F),
            AHijackedCreeper::setAttributes);
    public static final RegistryObject<EntityType<FearTracking>> FEAR_TRACKING = register("fear_tracking",
            EntityType.Builder.<FearTracking>m_20704_(FearTracking::new, MobCategory.MONSTER).m_20699_(1.2F, 3.0F),
            FearTracking::setAttributes);

    /**
     * Registers the type and makes it known to the shared manager with its attributes. It is left off the default
     * renderer list, because ClientHandler gives each type its own model.
     */
    private static <T extends LivingEntity> RegistryObject<EntityType<T>> register(String name, EntityType.Builder<T> builder,
                                                                                  Supplier<AttributeSupplier> attributes) {
        // One name serves as both the registry key and the argument to m_20712_, so the two cannot
        // drift apart.
        RegistryObject<EntityType<T>> type = ENTITIES.register(name, () -> builder.m_20712_(name));
        // The registry object is passed instead of the type because the type is not built yet at
        // this point.
        EpcaEntityManager.registerEntity(type, attributes, false);
        return type;
    }
}
