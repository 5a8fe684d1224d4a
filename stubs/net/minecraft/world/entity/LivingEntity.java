// Stand-in for Minecraft 1.20.1's LivingEntity: attributes from the type's registered supplier (none fails creation, as
// in the game), health, effects, hurt and death sounds, and removal 20 ticks after dying. No armour, knockback or
// invulnerability frames.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    protected int f_20919_;
    private final AttributeSupplier attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.m_22297_(type);
        if (attributes == null) throw new IllegalStateException("No attributes registered for " + type.m_20675_());
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
    }

    public double m_21133_(Attribute attribute) { return attributes.m_22245_(attribute); }

    public final float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }

    public float m_21223_() { return health; }

    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }

    public boolean m_21224_() { return health <= 0.0F; }

    @Override
    public boolean m_6084_() { return super.m_6084_() && !m_21224_(); }

    /**
     * Replaces any effect of the same kind outright, where the game refuses effects the entity
     * can't take and merges with the one it already has.
     */
    public final boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }

    /** Lowers health by the amount; at zero plays the death sound and dies, otherwise plays the hurt sound. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_20147_() || m_9236_().f_46443_ || m_21224_()) return false;
        m_21153_(health - amount);
        // There is no totem check before dying, unlike the game.
        if (m_21224_()) {
            playSound(m_5592_());
            m_6667_(source);
        } else {
            playSound(m_7975_(source));
        }
        return true;
    }

    private void playSound(SoundEvent sound) {
        if (sound != null) m_5496_(sound, 1.0F, 1.0F);
    }

    protected SoundEvent m_7975_(DamageSource source) { return null; }

    protected SoundEvent m_5592_() { return null; }

    /** Tells the clients that this entity died (entity event 3). */
    public void m_6667_(DamageSource source) {
        // Only the event goes out, where the game's death also drops loot, credits the killer and
        // marks the entity dead.
        m_9236_().m_7605_(this, (byte) 3);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_21224_()) {
            if (++f_20919_ >= 20) m_142687_(RemovalReason.KILLED);
        } else if (!m_9236_().f_46443_) {
            m_6140_();
        }
    }

    protected void m_6140_() {
    }
}
