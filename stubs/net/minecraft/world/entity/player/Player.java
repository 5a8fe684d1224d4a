// Stand-in for Minecraft 1.20.1's Player.
package net.minecraft.world.entity.player;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    protected Player(Level level) {
        super(EntityType.f_20532_, level);
    }

    public abstract boolean m_7500_();

    @Override
    public abstract boolean m_5833_();

    @Override
    public SoundSource m_5720_() { return SoundSource.PLAYERS; }

    /** Plays a sound to this player alone; only a server player has a client to send it to. */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
