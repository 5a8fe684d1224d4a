// Stand-in for the parent mod's GoToBeckonCoreGoal: the parent mod's beckon cores are not in the stand-in, so this goal
// never starts.
package org.evsazo.epca.impl.overworld.registry.entities.ai;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class GoToBeckonCoreGoal extends Goal {
    public GoToBeckonCoreGoal(Mob mob) {
    }

    @Override
    public boolean m_8036_() { return false; }
}
