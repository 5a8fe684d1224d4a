// Stand-in for Minecraft 1.20.1's MobCategory (not served by any registry).
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER, MISC
}
