// Stand-in for Minecraft 1.20.1's DefaultAttributes: the attribute table, the player's entry built in and the others
// filled from Forge's EntityAttributeCreationEvent.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DefaultAttributes {
    /**
     * Unlike the game, only the player is built in.
     */
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>(
            Map.of(EntityType.f_20532_, LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22265_()));

    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) { return SUPPLIERS.get(type); }

    /** Stand-in for Forge's merge of the event's entries into the table. */
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
}
