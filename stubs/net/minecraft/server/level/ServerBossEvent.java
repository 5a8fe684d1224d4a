// Stand-in for Minecraft 1.20.1's ServerBossEvent: a boss bar and the players shown it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    /** A live, unmodifiable view of the players shown this bar. */
    public Collection<ServerPlayer> m_8324_() { return Collections.unmodifiableSet(players); }

    public void m_6543_(ServerPlayer player) {
        if (players.add(player)) player.bossBars.add(this);
    }

    public void m_6539_(ServerPlayer player) {
        if (players.remove(player)) player.bossBars.remove(this);
    }

    public void m_7706_() {
        new ArrayList<>(players).forEach(this::m_6539_);
    }
}
