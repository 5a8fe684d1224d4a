// Stand-in for Forge 47's ForgeSpawnEggItem: an egg that spawns its entity type.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties props) {
        super(props);
        this.typeSupplier = type;
    }

    public EntityType<?> getType() { return typeSupplier.get(); }

    /** What using the egg on a block does: its entity is created on top of that block and added to the level. */
    public Entity spawn(ServerLevel level, BlockPos clicked) {
        // No finalizeSpawn runs and the clicked face is ignored, unlike the game.
        Entity entity = getType().m_20615_(level);
        entity.m_6034_(clicked.m_123341_() + 0.5, clicked.m_123342_() + 1, clicked.m_123343_() + 0.5);
        level.m_7967_(entity);
        return entity;
    }
}
