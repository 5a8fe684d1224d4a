/*
 * Declares one ForgeSpawnEggItem for each of this mod's two entity types, registered under
 * epca_potm through a deferred register.
 */
package org.evsazo.epca_potm.overworld.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.evsazo.epca_potm.Epca_potm;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, Epca_potm.MODID);

    /**
     * The RegistryObject itself is passed rather than its value, so the entity type is resolved
     * when the egg needs it, not while items are being built.
     */
    public static final RegistryObject<Item> A_HIJACKED_CREEPER_SPAWN_EGG = ITEMS.register("a_hijacked_creeper_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.A_HIJACKED_CREEPER, -1, -1, new Item.Properties()));
    public static final RegistryObject<Item> FEAR_TRACKING_SPAWN_EGG = ITEMS.register("fear_tracking_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.FEAR_TRACKING, -1, -1, new Item.Properties()));
}
