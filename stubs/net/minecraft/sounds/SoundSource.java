// Stand-in for Minecraft 1.20.1's SoundSource (not served by any registry).
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE, NEUTRAL, PLAYERS
}
