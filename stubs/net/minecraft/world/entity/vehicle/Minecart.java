// Stand-in for Minecraft 1.20.1's Minecart: a plain vehicle entity.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

public class Minecart extends Entity {
    /**
     * Minecraft sizes minecarts 0.98 by 0.7, not as here.
     */
    private static final EntityType<Minecart> TYPE = EntityType.Builder.<Minecart>m_20704_(null, MobCategory.MISC).m_20699_(1.375F, 0.5625F).m_20712_("minecart");

    public Minecart(Level level, double x, double y, double z) {
        super(TYPE, level);
        m_6034_(x, y, z);
    }
}
