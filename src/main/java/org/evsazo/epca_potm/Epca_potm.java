/*
 * Entry point the mod loader constructs once. It attaches the sound, entity, item and creative-tab
 * deferred registers to the mod event bus, adds a common-setup listener, and registers the
 * instance on the game-wide Forge bus.
 */
package org.evsazo.epca_potm;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.evsazo.epca_potm.overworld.registry.ModEntities;
import org.evsazo.epca_potm.overworld.registry.ModItems;
import org.evsazo.epca_potm.overworld.registry.ModSoundEvents;
import org.evsazo.epca_potm.overworld.registry.items.ModCreativeTabs;

@Mod(Epca_potm.MODID)
public class Epca_potm {
    public static final String MODID = "epca_potm";
    private static final Logger LOGGER = LogUtils.getLogger();

    public Epca_potm() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::commonSetup);

        // Attaching a DeferredRegister lets it add its entries when that registry's register event
        // fires; one left unattached would register nothing.
        ModSoundEvents.SOUNDS.register(modEventBus);
        ModEntities.ENTITIES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModCreativeTabs.CREATIVE_TABS.register(modEventBus);


        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
    }
}
