// Stand-in for Minecraft 1.20.1's AreaEffectCloud: after its wait time it gives its effects once to each living entity
// within its radius, and it goes when its duration is over.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

public class AreaEffectCloud extends Entity {
    private static final EntityType<AreaEffectCloud> TYPE = EntityType.Builder.<AreaEffectCloud>m_20704_(null, MobCategory.MISC).m_20699_(6.0F, 0.5F).m_20712_("area_effect_cloud");
    private final List<MobEffectInstance> effects = new ArrayList<>();
    /**
     * An entity that gets in here keeps it for the cloud's whole life, so it is dosed only once,
     * where the game doses it again after a delay.
     */
    private final Set<Entity> victims = new HashSet<>();
    private float radius = 3.0F;
    private float radiusPerTick;
    private int duration = 600;
    private int waitTime = 20;

    public AreaEffectCloud(Level level, double x, double y, double z) {
        super(TYPE, level);
        m_6034_(x, y, z);
    }

    public void m_19712_(float radius) { this.radius = radius; }

    public float m_19743_() { return radius; }

    public void m_19734_(int duration) { this.duration = duration; }

    public int m_19748_() { return duration; }

    public void m_19740_(int waitTime) { this.waitTime = waitTime; }

    public void m_19738_(float radiusPerTick) { this.radiusPerTick = radiusPerTick; }

    public void m_19716_(MobEffectInstance effect) { effects.add(effect); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ >= waitTime + duration) {
            m_146870_();
            return;
        }
        // Effects go out on every tick past the wait, where the game checks only every fifth tick
        // and discards a cloud whose radius falls below 0.5.
        if (f_19797_ < waitTime) return;
        radius += radiusPerTick;
        for (LivingEntity living : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(radius),
                e -> e.m_20182_().m_82546_(m_20182_()).m_165925_() <= radius * radius && victims.add(e))) {
            for (MobEffectInstance effect : effects) {
                living.m_7292_(new MobEffectInstance(effect.m_19544_(), effect.m_19557_(), effect.m_19564_()));
            }
        }
    }
}
