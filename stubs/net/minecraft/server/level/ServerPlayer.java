// Stand-in for Minecraft 1.20.1's ServerPlayer: a player with a game mode, no connection.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    /** The boss bars this player's client is shown, standing for the packets the game would send it. */
    public final Set<ServerBossEvent> bossBars = new LinkedHashSet<>();
    /** The sounds sent to this player alone. */
    public final List<SoundEvent> sounds = new ArrayList<>();
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public boolean m_143403_(GameType gameMode) {
        // Always true here; the game returns false when the mode is unchanged.
        this.gameMode = gameMode;
        return true;
    }

    @Override
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    @Override
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }

    @Override
    public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }
}
