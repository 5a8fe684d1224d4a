// Stand-in for Minecraft 1.20.1's MobSpawnType (not served by any registry).
package net.minecraft.world.entity;

public enum MobSpawnType {
    NATURAL, CHUNK_GENERATION, SPAWNER, SPAWN_EGG, COMMAND
}
