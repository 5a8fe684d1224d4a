// Stand-in for Minecraft 1.20.1's DamageSources: the damage sources the mod and host use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269036_(Entity directEntity, Entity causingEntity) {
        return new DamageSource("explosion", directEntity, causingEntity);
    }

    /**
     * Each call builds a new source, where the game's DamageSources hands back one shared instance
     * for each source without entities.
     */
    public DamageSource m_269264_() { return new DamageSource("generic", null, null); }

    public DamageSource m_269354_() { return new DamageSource("cramming", null, null); }

    public DamageSource m_269425_() { return new DamageSource("magic", null, null); }

    public DamageSource m_269549_() { return new DamageSource("onFire", null, null); }

    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob, mob); }

    public DamageSource m_269075_(Player player) { return new DamageSource("player", player, player); }
}
