// Stand-in for Minecraft 1.20.1's PathNavigation: records the entity it is asked to move to, until stopped. No path
// finding.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class PathNavigation {
    private Entity moveTarget;

    public PathNavigation(Mob mob, Level level) {
    }

    /**
     * Always true, even with no path.
     */
    public boolean m_5624_(Entity entity, double speed) {
        this.moveTarget = entity;
        return true;
    }

    public void m_26573_() { this.moveTarget = null; }

    public Entity getMoveTarget() { return moveTarget; }
}
