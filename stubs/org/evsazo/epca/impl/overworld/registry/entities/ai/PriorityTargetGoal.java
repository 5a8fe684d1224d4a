// Stand-in for the parent mod's PriorityTargetGoal: targets the nearest living non-parasite within its range, players
// in creative or spectator mode left out.
package org.evsazo.epca.impl.overworld.registry.entities.ai;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import org.evsazo.epca.impl.overworld.registry.entities.IParasite;

public class PriorityTargetGoal extends Goal {
    private final Mob mob;
    private final double range;
    private LivingEntity candidate;

    public PriorityTargetGoal(Mob mob, double range) {
        this.mob = mob;
        this.range = range;
    }

    private boolean isValid(LivingEntity e) {
        return e != mob && e.m_6084_() && !(e instanceof IParasite) && mob.m_20280_(e) <= range * range
                && !(e instanceof Player p && (p.m_7500_() || p.m_5833_()));
    }

    @Override
    public boolean m_8036_() {
        candidate = mob.m_9236_().m_6443_(LivingEntity.class, mob.m_20191_().m_82400_(range), this::isValid).stream()
                .min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return candidate != null;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        return target != null && isValid(target);
    }

    @Override
    public void m_8056_() { mob.m_6710_(candidate); }

    @Override
    public void m_8041_() { mob.m_6710_(null); }
}
