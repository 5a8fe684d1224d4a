// Stand-in for Minecraft 1.20.1's LookControl: records what the mob is asked to look at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private Entity lookAt;

    public LookControl(Mob mob) {
    }

    /**
     * The speed limits are ignored.
     */
    public void m_24960_(Entity entity, float yMaxRotSpeed, float xMaxRotAngle) { this.lookAt = entity; }

    public Entity getLookAt() { return lookAt; }
}
