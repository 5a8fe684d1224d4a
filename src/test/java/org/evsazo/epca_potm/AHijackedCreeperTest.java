/*
 * Tests AHijackedCreeper in a fresh TestWorld for each case. Each test spawns creepers and players
 * at set coordinates, runs whole ticks, then reads the sounds, particles, entity events, health
 * and effects that the level recorded. Together they fix the swell timing, which players can start
 * it, the trigger below half health, and the damage rules, including the revival that a
 * DamageAdaptation config grants.
 */
package org.evsazo.epca_potm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.evsazo.epca.impl.overworld.registry.ModEffects;
import org.evsazo.epca.impl.overworld.registry.blocks.BlockConversionManager;
import org.evsazo.epca_potm.overworld.registry.ModEntities;
import org.evsazo.epca_potm.overworld.registry.entities.alternative_hijacked.AHijackedCreeper;
import org.evsazo.yawning_neko_api.data.DamageAdaptation;
import org.evsazo.yawning_neko_api.data.DamageAdaptationConfig;
import org.junit.jupiter.api.Test;

class AHijackedCreeperTest {

    /**
     * The player 2.5 blocks east starts the swell; the second creeper, 2.9 blocks west, is there
     * only to show whether the burst hurts its own kind.
     */
    @Test
    void swellsThirtyTicksBesideATargetThenBursts() throws Exception {
        TestWorld world = new TestWorld();
        // The shared conversion manager maps f_50069_ to f_50493_, so the block under the creeper
        // must read as f_50493_ after the burst.
        BlockConversionManager.getInstance().setGeneralConversion(Blocks.f_50069_, Blocks.f_50493_);
        world.block(0, 0, 0, Blocks.f_50069_);
        AHijackedCreeper creeper = world.spawn(ModEntities.A_HIJACKED_CREEPER, 0.5, 0.5);
        AHijackedCreeper parasite = world.spawn(ModEntities.A_HIJACKED_CREEPER, -2.4, 0.5);
        ServerPlayer player = world.player(3.0, 0.5);

        // Nothing happens in 29 ticks; on tick 30 there is one f_11837_, one f_11913_ and the
        // triggered ci animation.
        world.tick(29);
        assertEquals(0, world.sounds(SoundEvents.f_11913_));
        world.tick(1);
        assertEquals(1, world.sounds(SoundEvents.f_11837_));
        assertEquals(1, world.sounds(SoundEvents.f_11913_));
        assertEquals("ci", creeper.getAnimatableInstanceCache().getManagerForId(creeper.m_19879_()).getAnimationControllers()
                .get("controller").getTriggeredAnimation().getAnimationStages().get(0).animationName());

        // The creeper survives eight more ticks and the ninth removes it, so the burst comes 30 +
        // 9 = 39 ticks after spawn.
        world.tick(8);
        assertFalse(creeper.m_213877_());
        world.tick(1);
        assertTrue(creeper.m_213877_());
        assertTrue(world.level.m_8055_(new BlockPos(0, 0, 0)).m_60713_(Blocks.f_50493_));
        // The player loses 28/6, about 4.667, from 20, while the other creeper keeps its spawn
        // value of 18.
        assertEquals(20.0F - 28.0F / 6.0F, player.m_21223_(), 1.0E-4F);
        assertEquals(18.0F, parasite.m_21223_());
        assertFalse(world.level.particles.isEmpty());
        AreaEffectCloud cloud = world.level.m_6443_(AreaEffectCloud.class, new AABB(new BlockPos(0, 1, 0)), c -> true).get(0);
        assertEquals(3.0F, cloud.m_19743_());
        assertEquals(160, cloud.m_19748_());
        // The effect is asserted one tick after the burst, not on the burst tick.
        world.tick(1);
        assertNotNull(player.m_21124_(ModEffects.CONTEMPT_INORGANIC.get()));
    }

    @Test
    void swellIgnoresCreativeAndSpectatorsAndResetsWhenTheTargetStepsAway() throws Exception {
        // Creative and spectator players within 2 blocks for 40 ticks must produce no f_11837_.
        TestWorld world = new TestWorld();
        world.spawn(ModEntities.A_HIJACKED_CREEPER, 0.5, 0.5);
        world.player(2.5, 0.5).m_143403_(GameType.CREATIVE);
        world.player(0.5, 2.5).m_143403_(GameType.SPECTATOR);
        world.tick(40);
        assertEquals(0, world.sounds(SoundEvents.f_11837_));

        ServerPlayer player = world.player(-1.5, 0.5);
        // A survival player is 2 blocks west for 20 ticks, 10 blocks away for one tick, then back.
        // If the count only paused, about 10 ticks after the return would end it, yet 29 ticks
        // bring no f_11913_ and the 30th does, so stepping away resets the count.
        world.tick(20);
        player.m_6034_(-9.5, 1, 0.5);
        world.tick(1);
        player.m_6034_(-1.5, 1, 0.5);
        world.tick(29);
        assertEquals(2, world.sounds(SoundEvents.f_11837_));
        assertEquals(0, world.sounds(SoundEvents.f_11913_));
        world.tick(1);
        assertEquals(1, world.sounds(SoundEvents.f_11913_));
    }

    @Test
    void swellsWithoutATargetBelowHalfHealth() throws Exception {
        TestWorld world = new TestWorld();
        AHijackedCreeper creeper = world.spawn(ModEntities.A_HIJACKED_CREEPER, 0.5, 0.5);
        // With a spawn value of 18, the test expects an 8-point hit to keep the creeper at or
        // above half and 2 more to take it below. After that, 31 ticks bring a swell and a burst
        // with no player present.
        creeper.m_6469_(creeper.m_269291_().m_269264_(), 8.0F);
        world.tick(31);
        assertEquals(0, world.sounds(SoundEvents.f_11913_));
        creeper.m_6469_(creeper.m_269291_().m_269264_(), 2.0F);
        world.tick(31);
        assertEquals(1, world.sounds(SoundEvents.f_11837_));
        assertEquals(1, world.sounds(SoundEvents.f_11913_));
    }

    @Test
    void combatRules() throws Exception {
        TestWorld world = new TestWorld();
        AHijackedCreeper creeper = world.spawn(ModEntities.A_HIJACKED_CREEPER, 0.5, 0.5);
        AHijackedCreeper other = world.spawn(ModEntities.A_HIJACKED_CREEPER, 20.5, 0.5);
        ServerPlayer player = world.player(30.5, 0.5);
        // A source built by m_269333_ from the other creeper is refused.
        assertFalse(creeper.m_6469_(creeper.m_269291_().m_269333_(other), 5.0F));
        // While m_20331_ is true, even a player's hit is refused and no target is set; once it is
        // false, the same hit lands, sets the target and plays f_11836_ once.
        creeper.m_20331_(true);
        assertFalse(creeper.m_6469_(creeper.m_269291_().m_269075_(player), 5.0F));
        assertNull(creeper.m_5448_());
        creeper.m_20331_(false);
        assertTrue(creeper.m_6469_(creeper.m_269291_().m_269075_(player), 5.0F));
        assertSame(player, creeper.m_5448_());
        assertEquals(1, world.sounds(SoundEvents.f_11836_));

        // With a config of 1 on the type, a 100-point hit ends with the creeper back at 18, one
        // death counted and one f_11835_. The finally clears the config for later tests.
        DamageAdaptation.setEntityConfig(creeper.m_6095_(), new DamageAdaptationConfig(1));
        try {
            creeper.m_6469_(creeper.m_269291_().m_269264_(), 100.0F);
            assertEquals(18.0F, creeper.m_21223_());
            assertEquals(1, DamageAdaptation.getDeathCount(creeper));
            assertEquals(1, world.sounds(SoundEvents.f_11835_));
        } finally {
            DamageAdaptation.setEntityConfig(creeper.m_6095_(), null);
        }
        // With the config cleared, the same hit records entity event 3, and m_7998_ with a new
        // Boat returns false.
        creeper.m_6469_(creeper.m_269291_().m_269264_(), 100.0F);
        assertTrue(world.level.entityEvents.contains(new Level.EntityEvent(creeper, (byte) 3)));
        assertFalse(creeper.m_7998_(new Boat(world.level, 0.5, 1, 0.5), false));
    }
}
