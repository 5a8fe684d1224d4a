/*
 * Checks the state after TestWorld has made the host load the mod. The mod's sounds, entity types,
 * spawn eggs and creative tab must be registered under epca_potm, and the bundled asset files must
 * exist. Spawned mobs, spawn rules, eggs, renderers and animation controllers must behave as set
 * up. The resource helper reads a file from the test class path under /assets, and check runs the
 * spawn placement rule for one column.
 */
package org.evsazo.epca_potm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.ForgeRegistries;
import org.evsazo.epca.impl.client.entity.EpcaGeoRenderer;
import org.evsazo.epca.impl.overworld.data.EvolutionManager;
import org.evsazo.epca_potm.client.entity.AHijackedCreeperModel;
import org.evsazo.epca_potm.client.entity.FearTrackingModel;
import org.evsazo.epca_potm.overworld.registry.ModEntities;
import org.evsazo.epca_potm.overworld.registry.ModItems;
import org.evsazo.epca_potm.overworld.registry.ModSoundEvents;
import org.evsazo.epca_potm.overworld.registry.entities.alternative_hijacked.AHijackedCreeper;
import org.evsazo.epca_potm.overworld.registry.entities.fear.FearTracking;
import org.evsazo.epca_potm.overworld.registry.items.ModCreativeTabs;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

class LoadingTest {
    private static String resource(ResourceLocation location) throws Exception {
        // The path is /assets/ followed by the two parts of the location joined by a slash. A
        // missing file fails the test with the location in the message instead of a
        // NullPointerException when the bytes are read, and the text is decoded as UTF-8.
        try (InputStream in = LoadingTest.class.getResourceAsStream("/assets/" + location.m_135827_() + "/" + location.m_135815_())) {
            assertNotNull(in, "missing resource " + location);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    void loadRegistersSoundsEntitiesEggsAndTab() throws Exception {
        // Constructed only for its side effect of loading the mod, whose registries this test then
        // reads.
        new TestWorld();
        String sounds = resource(new ResourceLocation("epca_potm", "sounds.json"));
        // Each name must be registered with an m_11660_ equal to its own location and must appear
        // as a quoted key in sounds.json. The name is the failure message, so a failure shows
        // which sound is wrong.
        for (String name : List.of("fear_tracking_death", "fear_tracking_step", "fear_tracking_hurt", "fear_tracking")) {
            ResourceLocation id = new ResourceLocation("epca_potm", name);
            assertEquals(id, ForgeRegistries.SOUND_EVENTS.getValue(id).m_11660_());
            assertTrue(sounds.contains("\"" + name + "\""), name);
        }
        assertEquals(ModSoundEvents.FEAR_TRACKING.get(), ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("epca_potm", "fear_tracking")));
        assertEquals(ModEntities.A_HIJACKED_CREEPER.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("epca_potm", "a_hijacked_creeper")));
        assertEquals(ModEntities.FEAR_TRACKING.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("epca_potm", "fear_tracking")));
        // Both the registry lookup and the mod's own field must give the same tab object.
        CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getValue(new ResourceLocation("epca_potm", "epca_potm_tab"));
        assertEquals(ModCreativeTabs.EPCA_POTM_TAB.get(), tab);
        assertEquals("itemGroup.epca_potm", tab.m_40786_().getString());
        assertEquals(ModItems.FEAR_TRACKING_SPAWN_EGG.get(), tab.m_40787_().m_41720_());
        // m_269498_ is called with fresh parameters before m_261235_ is read, and the list must
        // hold exactly the creeper egg and then the fear-tracking egg.
        tab.m_269498_(new CreativeModeTab.ItemDisplayParameters());
        assertEquals(List.of(ModItems.A_HIJACKED_CREEPER_SPAWN_EGG.get(), ModItems.FEAR_TRACKING_SPAWN_EGG.get()),
                tab.m_261235_().stream().map(s -> s.m_41720_()).toList());
    }

    @Test
    void spawnedMobsHaveTheirAttributes() throws Exception {
        TestWorld world = new TestWorld();
        // Each row holds m_21223_ at spawn followed by the values in the order of the actual
        // array. Because the first two columns match, m_21223_ equals m_21233_ at spawn.
        double[][] expected = {{18, 0.27, 2.5, 32, 0.3, 2}, {350, 0.35, 50, 96, 1, 11}};
        List<LivingEntity> mobs = List.of(world.spawn(ModEntities.A_HIJACKED_CREEPER, 0, 0), world.spawn(ModEntities.FEAR_TRACKING, 0, 0));
        for (int i = 0; i < 2; i++) {
            LivingEntity mob = mobs.get(i);
            assertEquals(expected[i][0], mob.m_21223_());
            double[] actual = {mob.m_21233_(), mob.m_21133_(Attributes.f_22279_), mob.m_21133_(Attributes.f_22281_),
                    mob.m_21133_(Attributes.f_22277_), mob.m_21133_(Attributes.f_22278_), mob.m_21133_(Attributes.f_22284_)};
            // Comparing Arrays.toString checks all six values in one assertion. Both arrays are
            // double[], so 18 prints as 18.0 on both sides.
            assertEquals(Arrays.toString(expected[i]), Arrays.toString(actual));
        }
    }

    private static <T extends Entity> boolean check(TestWorld world, EntityType<T> type, MobSpawnType spawnType, int x) {
        // Tests the column at (x, 1, 0) with a fresh RandomSource from m_216335_(1) on each call,
        // so every call sees the same random sequence.
        return SpawnPlacements.m_217074_(type, world.level, spawnType, new BlockPos(x, 1, 0), RandomSource.m_216335_(1));
    }

    @Test
    void creeperSpawnsAtStagesTwoToFiveOnGrass() throws Exception {
        TestWorld world = new TestWorld();
        EntityType<AHijackedCreeper> creeper = ModEntities.A_HIJACKED_CREEPER.get();
        // An f_50440_ floor under x 0 and an f_50069_ floor under x 1 let the rule's floor
        // condition be told apart.
        world.block(0, 0, 0, Blocks.f_50440_);
        world.block(1, 0, 0, Blocks.f_50069_);
        // With no stage set, NATURAL fails but SPAWNER passes on the same floor.
        assertFalse(check(world, creeper, MobSpawnType.NATURAL, 0));
        assertTrue(check(world, creeper, MobSpawnType.SPAWNER, 0));
        // At stage 2, CHUNK_GENERATION passes over x 0 but NATURAL fails over x 1, so the floor
        // matters; at stage 6 the check fails again.
        EvolutionManager.setStageForDimension(world.level, 2);
        assertTrue(check(world, creeper, MobSpawnType.CHUNK_GENERATION, 0));
        assertFalse(check(world, creeper, MobSpawnType.NATURAL, 1));
        EvolutionManager.setStageForDimension(world.level, 6);
        assertFalse(check(world, creeper, MobSpawnType.NATURAL, 0));
    }

    @Test
    void bossSpawnsAtStagesSevenToTenUnderOpenSkyAwayFromAnother() throws Exception {
        TestWorld world = new TestWorld();
        EntityType<FearTracking> boss = ModEntities.FEAR_TRACKING.get();
        // With no stage, NATURAL fails and SPAWNER passes. Stage 11 fails and stage 7 passes.
        assertFalse(check(world, boss, MobSpawnType.NATURAL, 0));
        assertTrue(check(world, boss, MobSpawnType.SPAWNER, 0));
        EvolutionManager.setStageForDimension(world.level, 11);
        assertFalse(check(world, boss, MobSpawnType.NATURAL, 0));
        EvolutionManager.setStageForDimension(world.level, 7);
        assertTrue(check(world, boss, MobSpawnType.NATURAL, 0));
        // A block at y 9 above the column blocks the spawn.
        world.block(0, 9, 0, Blocks.f_50069_);
        assertFalse(check(world, boss, MobSpawnType.NATURAL, 0));
        // A boss at x 200 blocks the column at x 2, which is 198 away, but not the one at x -100,
        // which is 300 away.
        world.spawn(ModEntities.FEAR_TRACKING, 200, 0);
        assertFalse(check(world, boss, MobSpawnType.NATURAL, 2));
        assertTrue(check(world, boss, MobSpawnType.NATURAL, -100));
    }

    @Test
    void eachEggSpawnsItsEntity() throws Exception {
        TestWorld world = new TestWorld();
        // Each egg must return its own class and leave exactly one such mob in the one-block box
        // at y 1, just above the given position.
        assertInstanceOf(AHijackedCreeper.class, ((ForgeSpawnEggItem) ModItems.A_HIJACKED_CREEPER_SPAWN_EGG.get()).spawn(world.level, new BlockPos(0, 0, 0)));
        assertInstanceOf(FearTracking.class, ((ForgeSpawnEggItem) ModItems.FEAR_TRACKING_SPAWN_EGG.get()).spawn(world.level, new BlockPos(5, 0, 0)));
        assertEquals(1, world.level.m_6443_(AHijackedCreeper.class, new AABB(new BlockPos(0, 1, 0)), e -> true).size());
        assertEquals(1, world.level.m_6443_(FearTracking.class, new AABB(new BlockPos(5, 1, 0)), e -> true).size());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static GeoModel model(TestWorld world, EntityType<?> type) {
        // Reads the renderer that the host recorded for the type; the cast throws if the type got
        // another kind of renderer.
        return ((EpcaGeoRenderer<?>) world.host.renderers.get(type)).getGeoModel();
    }

    @Test
    @SuppressWarnings("unchecked")
    void renderersUseEachModelWhoseFilesExist() throws Exception {
        TestWorld world = new TestWorld();
        AHijackedCreeper creeper = world.spawn(ModEntities.A_HIJACKED_CREEPER, 0, 0);
        FearTracking boss = world.spawn(ModEntities.FEAR_TRACKING, 0, 0);
        assertInstanceOf(AHijackedCreeperModel.class, model(world, creeper.m_6095_()));
        assertInstanceOf(FearTrackingModel.class, model(world, boss.m_6095_()));
        // Each row pairs a mob with animation names that must appear quoted in its animation file.
        // The model file must contain minecraft:geometry, and the texture only has to exist.
        for (Object[] entry : new Object[][]{{creeper, List.of("walk", "idle", "ci")}, {boss, List.of("walk", "idle")}}) {
            GeoModel<GeoEntity> model = model(world, ((LivingEntity) entry[0]).m_6095_());
            GeoEntity entity = (GeoEntity) entry[0];
            assertTrue(resource(model.getModelResource(entity)).contains("minecraft:geometry"));
            resource(model.getTextureResource(entity));
            String animations = resource(model.getAnimationResource(entity));
            for (String name : (List<String>) entry[1]) assertTrue(animations.contains("\"" + name + "\""), name);
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void controllersPlayWalkWhileMovingAndIdleOtherwise() throws Exception {
        TestWorld world = new TestWorld();
        for (LivingEntity mob : List.of(world.spawn(ModEntities.A_HIJACKED_CREEPER, 0, 0), world.spawn(ModEntities.FEAR_TRACKING, 0, 0))) {
            GeoEntity animatable = (GeoEntity) mob;
            GeoModel model = model(world, mob.m_6095_());
            // Identical AnimationState arguments are used on both passes, so only the
            // m_20334_(0.2, 0, 0) applied after the idle pass can switch the result to walk.
            for (String expected : List.of("idle", "walk")) {
                model.handleAnimations(animatable, mob.m_19879_(), new AnimationState<>(animatable, 0, 0, 0, false));
                assertEquals(expected, animatable.getAnimatableInstanceCache().getManagerForId(mob.m_19879_())
                        .getAnimationControllers().get("controller").getCurrentRawAnimation().getAnimationStages().get(0).animationName());
                mob.m_20334_(0.2, 0, 0);
            }
        }
    }
}
