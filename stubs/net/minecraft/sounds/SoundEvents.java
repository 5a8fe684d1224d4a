// Stand-in for Minecraft 1.20.1's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * None of these sounds is registered, unlike the game, which registers each one.
 */
public class SoundEvents {
    public static final SoundEvent f_11835_ = SoundEvent.m_262824_(new ResourceLocation("entity.creeper.death"));
    public static final SoundEvent f_11836_ = SoundEvent.m_262824_(new ResourceLocation("entity.creeper.hurt"));
    public static final SoundEvent f_11837_ = SoundEvent.m_262824_(new ResourceLocation("entity.creeper.primed"));
    public static final SoundEvent f_11913_ = SoundEvent.m_262824_(new ResourceLocation("entity.generic.explode"));
}
