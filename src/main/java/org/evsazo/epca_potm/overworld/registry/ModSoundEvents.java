/*
 * Registers four sound events for FearTracking through a deferred register, each created by a
 * small helper.
 */
package org.evsazo.epca_potm.overworld.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.evsazo.epca_potm.Epca_potm;

public class ModSoundEvents {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, Epca_potm.MODID);
    public static final RegistryObject<SoundEvent> FEAR_TRACKING_DEATH = register("fear_tracking_death");
    public static final RegistryObject<SoundEvent> FEAR_TRACKING_STEP = register("fear_tracking_step");
    public static final RegistryObject<SoundEvent> FEAR_TRACKING_HURT = register("fear_tracking_hurt");
    public static final RegistryObject<SoundEvent> FEAR_TRACKING = register("fear_tracking");

    /**
     * Uses one name as both the registry name and the sound's location path, so both read
     * epca_potm:<name>. SOUNDS must stay declared above the constants, since their initialisers
     * call this while the class loads.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation(Epca_potm.MODID, name)));
    }
}
