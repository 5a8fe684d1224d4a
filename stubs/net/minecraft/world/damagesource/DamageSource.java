// Stand-in for Minecraft 1.20.1's DamageSource: the entity to blame for the damage.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity causingEntity;

    public DamageSource(String msgId, Entity directEntity, Entity causingEntity) {
        // The message id and direct entity are dropped here.
        this.causingEntity = causingEntity;
    }

    public Entity m_7639_() { return causingEntity; }
}
