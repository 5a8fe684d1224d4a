/*
 * Registers one creative-mode tab under the mod id. LoadingTest shows that its m_40787_ item is
 * the fear-tracking spawn egg and that its display list holds both spawn eggs. The egg registry
 * objects are read only inside the lambdas, which run after registration and not when this class
 * loads.
 */
package org.evsazo.epca_potm.overworld.registry.items;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import org.evsazo.epca_potm.Epca_potm;
import org.evsazo.epca_potm.overworld.registry.ModItems;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, Epca_potm.MODID);

    public static final RegistryObject<CreativeModeTab> EPCA_POTM_TAB = CREATIVE_TABS.register("epca_potm_tab",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.epca_potm"))
                    .m_257737_(() -> new ItemStack(ModItems.FEAR_TRACKING_SPAWN_EGG.get()))
                    .m_257501_((parameters, output) -> {
                        // The order of these calls is the display order, and LoadingTest expects
                        // the creeper egg first.
                        output.m_246326_(ModItems.A_HIJACKED_CREEPER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.FEAR_TRACKING_SPAWN_EGG.get());
                    })
                    .m_257652_());
}
