/*
 * Tests FearTracking in a fresh TestWorld. Bosses, players and hijacked creepers are spawned far
 * enough apart to keep the cases separate, ticks are run, and the recorded boss bars, sounds,
 * particles, effects and health are read. Together they fix who sees the bar and its progress,
 * step and ambient sound timing, the skill cast and its cooldown, a health floor that depends on
 * whether the last cast hit, the change at one health, a per-dimension spawn limit, and the damage
 * rules.
 */
package org.evsazo.epca_potm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.vehicle.Minecart;
import net.minecraft.world.level.Level;
import org.evsazo.epca.impl.overworld.registry.ModEffects;
import org.evsazo.epca_potm.overworld.registry.ModEntities;
import org.evsazo.epca_potm.overworld.registry.ModSoundEvents;
import org.evsazo.epca_potm.overworld.registry.entities.alternative_hijacked.AHijackedCreeper;
import org.evsazo.epca_potm.overworld.registry.entities.fear.FearTracking;
import org.evsazo.yawning_neko_api.data.DamageAdaptation;
import org.evsazo.yawning_neko_api.data.DamageAdaptationConfig;
import org.junit.jupiter.api.Test;

class FearTrackingTest {
    private static void hit(FearTracking boss, float amount) {
        boss.m_6469_(boss.m_269291_().m_269264_(), amount);
    }

    private static boolean hitBySkill(ServerPlayer player) {
        // True when the player carries at least one of the three skill effects, whichever one the
        // boss picked.
        return List.of(ModEffects.NEEDLER, ModEffects.BLEEDING, ModEffects.SOLIDIFY).stream().anyMatch(e -> player.m_21124_(e.get()) != null);
    }

    @Test
    void bossBarFollowsHealthAndNearbyLivingPlayers() throws Exception {
        TestWorld world = new TestWorld();
        FearTracking boss = world.spawn(ModEntities.FEAR_TRACKING, 0.5, 0.5);
        // The bar reaches a player 100 blocks away but not one at 130. Moving to 140 drops the
        // bar, and moving back to 10 brings back the same bar object.
        ServerPlayer near = world.player(100.5, 0.5);
        ServerPlayer far = world.player(130.5, 0.5);
        // 175 of the spawn value 350 gives progress 0.5 after one tick.
        boss.m_21153_(175.0F);
        world.tick(1);
        assertTrue(far.bossBars.isEmpty());
        ServerBossEvent bar = near.bossBars.iterator().next();
        assertEquals(boss.m_5446_(), bar.m_18861_());
        assertEquals(BossEvent.BossBarColor.PURPLE, bar.m_18862_());
        assertEquals(0.5F, bar.m_142717_());
        assertEquals(Set.of(near), Set.copyOf(bar.m_8324_()));
        near.m_6034_(140.5, 1, 0.5);
        world.tick(1);
        assertTrue(near.bossBars.isEmpty());
        near.m_6034_(10.5, 1, 0.5);
        world.tick(1);
        assertEquals(Set.of(bar), near.bossBars);
        // Removal clears the bar at once, without another tick.
        boss.m_146870_();
        assertTrue(near.bossBars.isEmpty());
    }

    @Test
    void footstepsAmbientSoundAndRage() throws Exception {
        TestWorld world = new TestWorld();
        FearTracking boss = world.spawn(ModEntities.FEAR_TRACKING, 0.5, 0.5);
        AHijackedCreeper parasite = world.spawn(ModEntities.A_HIJACKED_CREEPER, 90.5, 0.5);
        ServerPlayer player = world.player(0.5, 90.5);
        boss.m_6853_(true);
        boss.m_20334_(0.1, 0, 0);
        // In 59 ticks there is no step sound, and the player 90 blocks away hears the ambient
        // sound once. By tick 300 (59 + 241) five steps have played and the creeper 90 blocks away
        // has RAGE; by tick 722 the player has heard a second sound.
        world.tick(59);
        assertEquals(0, world.sounds(ModSoundEvents.FEAR_TRACKING_STEP.get()));
        assertEquals(List.of(ModSoundEvents.FEAR_TRACKING.get()), player.sounds);
        world.tick(241);
        assertEquals(5, world.sounds(ModSoundEvents.FEAR_TRACKING_STEP.get()));
        assertNotNull(parasite.m_21124_(ModEffects.RAGE.get()));
        world.tick(422);
        assertEquals(2, player.sounds.size());
    }

    /** Each boss picks one of the three skills at random; twelve make it likely that every skill is cast. */
    @Test
    void castHitsAStandingTargetKeepsTheFloorAndCoolsDown() throws Exception {
        TestWorld world = new TestWorld();
        List<FearTracking> bosses = new ArrayList<>();
        List<ServerPlayer> players = new ArrayList<>();
        // The bosses are 300 blocks apart, each with its own player 5 blocks east, so each cast
        // can reach only its own player.
        for (int i = 0; i < 12; i++) {
            bosses.add(world.spawn(ModEntities.FEAR_TRACKING, i * 300 + 0.5, 0.5));
            players.add(world.player(i * 300 + 5.5, 0.5));
            players.get(i).m_20331_(true);
        }
        // No player has a skill effect after 61 ticks and all have one by tick 150, so each first
        // cast lands between ticks 62 and 150.
        world.tick(61);
        assertFalse(players.stream().anyMatch(FearTrackingTest::hitBySkill));
        world.tick(89);
        assertTrue(players.stream().allMatch(FearTrackingTest::hitBySkill));
        for (FearTracking boss : bosses) {
            // After a cast that hit, a 100-point hit still leaves 350, so the floor stays at the
            // spawn value.
            hit(boss, 100.0F);
            assertEquals(350.0F, boss.m_21223_());
        }
        // No particles appear from tick 151 to 470, but some appear by tick 520, which places the
        // next cast within those 50 ticks.
        world.level.particles.clear();
        world.tick(320);
        assertTrue(world.level.particles.isEmpty());
        world.tick(50);
        assertFalse(world.level.particles.isEmpty());
    }

    @Test
    void missedCastLowersTheFloor() throws Exception {
        TestWorld world = new TestWorld();
        FearTracking boss = world.spawn(ModEntities.FEAR_TRACKING, 0.5, 0.5);
        ServerPlayer player = world.player(4.5, 0.5);
        // The player is moved 200 blocks away before the cast, so the cast misses. Afterwards a
        // 100-point hit leaves 315, which is 35, one tenth of 350, below the floor set after a
        // hit.
        world.tick(1);
        player.m_6034_(200.5, 1, 0.5);
        world.tick(150);
        assertFalse(hitBySkill(player));
        hit(boss, 100.0F);
        assertEquals(315.0F, boss.m_21223_(), 1.0E-3F);
    }

    @Test
    void healthFloorThenPhaseTwoAtOneHealth() throws Exception {
        TestWorld world = new TestWorld();
        FearTracking boss = world.spawn(ModEntities.FEAR_TRACKING, 0.5, 0.5);
        ServerPlayer player = world.player(60.5, 0.5);
        // The first hit stops at the 350 floor without giving the player FEAR. A 349-point hit,
        // which would leave 1 from 350, gives the player FEAR at m_19564_ 2, records no entity
        // event and leaves the boss without FEAR. Particles follow within 2 ticks, and a final
        // 0.5-point hit leaves 0.5.
        hit(boss, 100.0F);
        assertEquals(350.0F, boss.m_21223_());
        assertNull(player.m_21124_(ModEffects.FEAR.get()));
        hit(boss, 349.0F);
        assertEquals(2, player.m_21124_(ModEffects.FEAR.get()).m_19564_());
        assertTrue(world.level.entityEvents.isEmpty());
        assertNull(boss.m_21124_(ModEffects.FEAR.get()));
        world.tick(2);
        assertFalse(world.level.particles.isEmpty());
        hit(boss, 0.5F);
        assertEquals(0.5F, boss.m_21223_());
    }

    @Test
    void spawnRuleCountsBossesPerDimension() throws Exception {
        TestWorld world = new TestWorld();
        // Three bosses in the level make the check fail even for a COMMAND spawn; after one is
        // removed, two do not block it.
        List<FearTracking> bosses = List.of(world.spawn(ModEntities.FEAR_TRACKING, 1000, 0),
                world.spawn(ModEntities.FEAR_TRACKING, 2000, 0), world.spawn(ModEntities.FEAR_TRACKING, 3000, 0));
        assertFalse(SpawnPlacements.m_217074_(ModEntities.FEAR_TRACKING.get(), world.level, MobSpawnType.COMMAND, new BlockPos(0, 1, 0), RandomSource.m_216335_(1)));
        bosses.get(0).m_146870_();
        assertTrue(SpawnPlacements.m_217074_(ModEntities.FEAR_TRACKING.get(), world.level, MobSpawnType.COMMAND, new BlockPos(0, 1, 0), RandomSource.m_216335_(1)));
    }

    @Test
    void combatRules() throws Exception {
        TestWorld world = new TestWorld();
        FearTracking boss = world.spawn(ModEntities.FEAR_TRACKING, 0.5, 0.5);
        AHijackedCreeper parasite = world.spawn(ModEntities.A_HIJACKED_CREEPER, 40.5, 0.5);
        ServerPlayer player = world.player(60.5, 0.5);
        // A hit from a hijacked creeper is refused; a player's hit lands, sets the target and
        // plays the hurt sound once.
        assertFalse(boss.m_6469_(boss.m_269291_().m_269333_(parasite), 5.0F));
        assertTrue(boss.m_6469_(boss.m_269291_().m_269075_(player), 5.0F));
        assertSame(player, boss.m_5448_());
        assertEquals(1, world.sounds(ModSoundEvents.FEAR_TRACKING_HURT.get()));

        // With a config of 1, a 1000-point hit brings the boss back to 350, counts one death and
        // plays the death sound once. The finally clears the config, and after that the same hit
        // records entity event 3. m_7998_ with a new Minecart returns false.
        DamageAdaptation.setEntityConfig(boss.m_6095_(), new DamageAdaptationConfig(1));
        try {
            hit(boss, 1000.0F);
            assertEquals(350.0F, boss.m_21223_());
            assertEquals(1, DamageAdaptation.getDeathCount(boss));
            assertEquals(1, world.sounds(ModSoundEvents.FEAR_TRACKING_DEATH.get()));
        } finally {
            DamageAdaptation.setEntityConfig(boss.m_6095_(), null);
        }
        hit(boss, 1000.0F);
        assertTrue(world.level.entityEvents.contains(new Level.EntityEvent(boss, (byte) 3)));
        assertFalse(boss.m_7998_(new Minecart(world.level, 0.5, 1, 0.5), false));
    }
}
