// Stand-in for Minecraft 1.20.1's GameType (not served by any registry).
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, SPECTATOR
}
