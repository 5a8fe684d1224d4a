// Stand-in for Minecraft 1.20.1's Entity: position, a bounding box from its type's size, movement, on-ground,
// invulnerability and removal, with Forge's added/removed callbacks.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    private final EntityType<?> type;
    private final Level level;
    private final int id = ++nextId;
    private final UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB boundingBox;
    private boolean onGround;
    private boolean invulnerable;
    private float maxUpStep;
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_6034_(0, 0, 0);
    }

    public EntityType<?> m_6095_() { return type; }

    public int m_19879_() { return id; }

    public UUID m_20148_() { return uuid; }

    public Level m_9236_() { return level; }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        double half = type.width / 2.0;
        boundingBox = new AABB(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public final Vec3 m_20182_() { return position; }

    public final double m_20185_() { return position.f_82479_; }

    public final double m_20186_() { return position.f_82480_; }

    public final double m_20189_() { return position.f_82481_; }

    public BlockPos m_20183_() { return BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_()); }

    public final AABB m_20191_() { return boundingBox; }

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public boolean m_20096_() { return onGround; }

    public void m_6853_(boolean onGround) { this.onGround = onGround; }

    public boolean m_20147_() { return invulnerable; }

    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }

    public void m_274367_(float maxUpStep) { this.maxUpStep = maxUpStep; }

    public double m_20280_(Entity entity) { return position.m_82557_(entity.position); }

    public double m_20238_(Vec3 pos) { return position.m_82557_(pos); }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /**
     * A new DamageSources on each call, where the game returns the level's shared one.
     */
    public DamageSources m_269291_() { return new DamageSources(); }

    public Component m_5446_() { return Component.m_237115_(type.m_20675_()); }

    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }

    /**
     * There is no silent check here, where the game plays nothing for a silent entity.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }

    public boolean m_5833_() { return false; }

    public boolean m_6084_() { return !m_213877_(); }

    public boolean m_213877_() { return removalReason != null; }

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    public void m_142687_(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        level.removeEntity(this);
    }

    /** Rides the vehicle unless it is this entity or, when not forced, canRide refuses it. */
    public boolean m_7998_(Entity vehicle, boolean force) {
        // This only answers whether riding may start and keeps no vehicle, where the game links
        // rider and vehicle.
        return vehicle != this && (force || m_7341_(vehicle));
    }

    protected boolean m_7341_(Entity vehicle) { return !vehicle.m_213877_(); }

    /**
     * This only counts ticks, where the game's tick also runs the base entity updates such as fire
     * and fluids.
     */
    public void m_8119_() {
        f_19797_++;
    }

    public void onAddedToWorld() {
    }

    public void onRemovedFromWorld() {
    }

    public enum RemovalReason { KILLED, DISCARDED }
}
