/*
 * Gives each test its own ServerLevel keyed test:dN and loads the mod through ModHost. It offers
 * helpers that place entities and players at y 1, set blocks, run ticks and count recorded sounds.
 */
package org.evsazo.epca_potm;

import host.ModHost;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.RegistryObject;

/** A fresh dimension of the host's server world, with the mod loaded by the host as the client. */
final class TestWorld {
    private static int dimensions;
    /**
     * The pre-increment makes the keys test:d1, test:d2 and so on, so state kept per dimension,
     * such as stages and boss counts, starts empty for each test in one run.
     */
    final ServerLevel level = new ServerLevel(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("test", "d" + ++dimensions)), 7L);
    final ModHost host;

    TestWorld() throws Exception {
        // Field initialisers run before this body, so the level exists before the mod is loaded.
        host = ModHost.load(true);
    }

    <T extends Entity> T spawn(RegistryObject<EntityType<T>> type, double x, double z) {
        T entity = type.get().m_20615_(level);
        // Entities stand at y 1, one above the blocks that tests place at y 0.
        entity.m_6034_(x, 1, z);
        level.m_7967_(entity);
        return entity;
    }

    ServerPlayer player(double x, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.m_6034_(x, 1, z);
        level.m_7967_(player);
        return player;
    }

    void block(int x, int y, int z, Block block) {
        level.m_46597_(new BlockPos(x, y, z), block.m_49966_());
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.m_8793_(() -> true);
    }

    long sounds(SoundEvent sound) {
        // Sounds are matched by identity, so the argument must be the same registered instance.
        return level.sounds.stream().filter(s -> s.sound() == sound).count();
    }
}
