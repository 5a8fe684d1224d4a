// Stand-in for the parent mod's IParasite: the parasite hooks the mod's entities call.
package org.evsazo.epca.impl.overworld.registry.entities;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public interface IParasite {
    /** Parasites do not hurt each other. */
    default boolean shouldIgnoreDamageFrom(LivingEntity attacker) { return attacker instanceof IParasite; }

    /** The attacker becomes the mob's target. */
    default void onAttacked(LivingEntity attacker) {
        if (this instanceof Mob mob) mob.m_6710_(attacker);
    }

    default float onHurt(DamageSource source, float amount) { return amount; }

    default void onDeath(DamageSource source) {
    }

    default void onKillEntity(LivingEntity killedEntity) {
    }
}
