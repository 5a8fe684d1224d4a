/*
 * Runs a hostile GeckoLib-animated mob whose only attack path in this class is a two-stage fuse
 * that ends in a custom blast. The fuse count is shared state: SwellingGoal raises swell each time
 * its m_8037_ runs, and at MAX_SWELL it calls startExplosion. That sets isExploding, after which
 * m_8119_ counts explosionTimer up to EXPLOSION_DELAY and calls performExplosion. The blast
 * converts nearby blocks, damages non-parasite living entities, and leaves an effect cloud before
 * the mob removes itself. The fuse starts either when a valid target is close or when m_8119_
 * forces it at low health.
 */
package org.evsazo.epca_potm.overworld.registry.entities.alternative_hijacked;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.Minecart;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.evsazo.epca.impl.overworld.data.EvolutionManager;
import org.evsazo.epca.impl.overworld.registry.ModEffects;
import org.evsazo.epca.impl.overworld.registry.blocks.BlockConversionManager;
import org.evsazo.epca.impl.overworld.registry.entities.IParasite;
import org.evsazo.epca.impl.overworld.registry.entities.ai.GoToBeckonCoreGoal;
import org.evsazo.epca.impl.overworld.registry.entities.ai.PlaceBeckonCoreGoal;
import org.evsazo.epca.impl.overworld.registry.entities.ai.PriorityTargetGoal;
import org.evsazo.epca_potm.overworld.registry.entities.IAlternativeHijacked;
import org.evsazo.yawning_neko_api.data.DamageAdaptation;
import org.evsazo.yawning_neko_api.data.DamageAdaptationConfig;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Combines the vanilla pathfinding mob base with the mod's parasite and hijacked contracts, so
 * damage, kill and death handling below also call default methods from IParasite.
 */
public class AHijackedCreeper extends PathfinderMob implements GeoEntity, IParasite, IAlternativeHijacked, Enemy {

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Fuse counter raised once per m_8037_ call of SwellingGoal; startExplosion fires when it
     * reaches MAX_SWELL, so the fuse lasts 30 such calls.
     */
    private int swell = 0;
    private static final int MAX_SWELL = 30;
    /**
     * True only between SwellingGoal's m_8056_ and m_8041_ (or startExplosion); it stops
     * SwellingGoal from restarting and stops m_8119_ from forcing a new swell mid-fuse.
     */
    private boolean isSwelling = false;
    private boolean isExploding = false;
    /**
     * Set by m_8119_ at low health; while true, SwellingGoal swells without needing a target or
     * distance check, and it is cleared only by startExplosion.
     */
    private boolean forcedSwell = false;
    /**
     * Counts up after isExploding is set; nothing in this class resets isExploding, so
     * performExplosion runs once this reaches EXPLOSION_DELAY.
     */
    private int explosionTimer = 0;
    /**
     * Gap between the fuse finishing and the blast, leaving time for the "ci" animation and sound
     * started in startExplosion.
     */
    private static final int EXPLOSION_DELAY = 10;

    /**
     * Sets f_21364_ to 8 and swaps in a GroundPathNavigation before any goals use the navigation.
     */
    public AHijackedCreeper(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.f_21364_ = 8;
        this.f_21344_ = new GroundPathNavigation(this, level);
    }

    /**
     * Builds the attribute set; the 32.0 given to f_22277_ is the value SwellingGoal reads as its
     * search range.
     */
    public static AttributeSupplier setAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 18.0D)
                .m_22268_(Attributes.f_22279_, 0.27D)
                .m_22268_(Attributes.f_22281_, 2.5D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22278_, 0.30D)
                .m_22268_(Attributes.f_22284_, 2.0D)
                .m_22265_();
    }

    /**
     * Registers goals; SwellingGoal shares priority 1 with MeleeAttackGoal and claims the MOVE
     * flag, while PriorityTargetGoal is the only entry in the target selector.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new AHijackedCreeper.SwellingGoal(this));
        this.f_21345_.m_25352_(4, new PlaceBeckonCoreGoal(this));
        this.f_21345_.m_25352_(5, new GoToBeckonCoreGoal(this));
        this.f_21345_.m_25352_(5, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new PriorityTargetGoal(this, 16.0));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below runs only when f_46443_ is false, so the fuse and blast are driven by
        // one side.
        if (this.m_9236_().f_46443_) return;

        // Forced swelling starts once health drops below half of maximum (below 9 of the default
        // 18). SwellingGoal starts it on the next tick and sets isSwelling; from then on, the
        // isSwelling and isExploding checks keep it from re-arming. Pathing stops so the creeper
        // holds still while it swells.
        if (!this.isExploding && !this.isSwelling && this.m_21223_() < this.m_21233_() * 0.5F) {
            this.forcedSwell = true;
            this.swell = 0;
            this.m_21573_().m_26573_();
        }

        // Once isExploding is set the mob keeps counting even though SwellingGoal has stopped; for
        // example, with EXPLOSION_DELAY 10 the blast comes 10 calls after startExplosion.
        if (this.isExploding) {
            explosionTimer++;

            if (explosionTimer >= EXPLOSION_DELAY) {
                performExplosion();
            }
        }
    }

    /**
     * Drives the fuse in two modes: forced mode swells every call regardless of surroundings, and
     * normal mode picks the nearest valid entity, chases it, and swells only while it stays close.
     */
    public class SwellingGoal extends Goal {
        private final AHijackedCreeper creeper;
        private LivingEntity target;

        public SwellingGoal(AHijackedCreeper creeper) {
            this.creeper = creeper;
            // Claiming MOVE lets this goal own movement while it steers the mob toward the target.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            // Refuses to start during a fuse or blast, so swell is not reset to 0 by a second
            // m_8056_.
            if (creeper.isExploding || creeper.isSwelling) return false;

            if (creeper.forcedSwell) {
                return true;
            }

            // Searches a box grown on every side by the f_22277_ attribute, 32 blocks with the
            // defaults from setAttributes.
            double followRange = creeper.m_21133_(Attributes.f_22277_);
            AABB aabb = creeper.m_20191_().m_82400_(followRange);

            List<LivingEntity> entities = creeper.m_9236_().m_6443_(LivingEntity.class, aabb,
                    e -> {
                        // Excludes dead or null entities, the mob itself, other parasites, and
                        // players for whom m_7500_ or m_5833_ is true.
                        if (e == null || !e.m_6084_() || e == creeper) return false;
                        if (e instanceof IParasite) return false;
                        if (e instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;
                        return true;
                    });

            if (entities.isEmpty()) return false;

            // Takes the entity with the smallest m_20280_ value; an empty list has already
            // returned false, so the orElse branch only guards the stream type.
            this.target = entities.stream()
                    .min(Comparator.comparingDouble(creeper::m_20280_))
                    .orElse(null);

            return this.target != null;
        }

        /**
         * Forced mode keeps running until the blast starts, even with no target; normal mode stops
         * once the target is null or no longer passes m_6084_.
         */
        @Override
        public boolean m_8045_() {
            if (creeper.isExploding) return false;
            if (creeper.forcedSwell) return true;

            if (this.target == null || !this.target.m_6084_()) return false;

            return true;
        }

        /**
         * Marks the fuse as active and restarts the count from 0 each time the goal begins.
         */
        @Override
        public void m_8056_() {
            creeper.isSwelling = true;
            creeper.swell = 0;
        }

        /**
         * Clears the count so a stopped fuse never carries over; the target is kept in forced
         * mode, although that mode never reads it.
         */
        @Override
        public void m_8041_() {
            creeper.isSwelling = false;
            creeper.swell = 0;
            if (!creeper.forcedSwell) {
                this.target = null;
            }
        }

        /**
         * The sound plays only on the call where swell is still 0, so it marks each fresh start of
         * the fuse rather than repeating.
         */
        @Override
        public void m_8037_() {
            if (creeper.forcedSwell) {
                if (creeper.swell == 0) {
                    creeper.m_9236_().m_6263_(null,
                            creeper.m_20185_(), creeper.m_20186_(), creeper.m_20189_(),
                            SoundEvents.f_11837_, SoundSource.HOSTILE, 1.0F, 1.0F);
                }
                creeper.swell++;
            } else {
                if (this.target != null) {
                    creeper.m_21563_().m_24960_(this.target, 30.0F, 30.0F);
                    creeper.m_21573_().m_5624_(this.target, 1.0D);

                    double distSq = creeper.m_20280_(this.target);

                    // Normal mode swells only while distSq is below 25; stepping out resets swell
                    // to 0, so a target that leaves at swell 29 forces a full 30-call restart.
                    if (distSq < 25.0) {
                        if (creeper.swell == 0) {
                            creeper.m_9236_().m_6263_(null,
                                    creeper.m_20185_(), creeper.m_20186_(), creeper.m_20189_(),
                                    SoundEvents.f_11837_, SoundSource.HOSTILE, 1.0F, 1.0F);
                        }
                        creeper.swell++;
                    } else {
                        if (creeper.swell != 0) {
                            creeper.swell = 0;
                        }
                    }
                } else {
                    creeper.swell = 0;
                }
            }

            // Checked in both modes after the count is updated, so the call that brings swell to
            // 30 is the one that starts the explosion.
            if (creeper.swell >= MAX_SWELL) {
                creeper.startExplosion();
            }
        }
    }

    /**
     * Turns the finished fuse into the delayed blast: flags are switched so SwellingGoal ends and
     * m_8119_ starts counting explosionTimer.
     */
    private void startExplosion() {
        // Guards against a second start resetting explosionTimer and replaying the animation and
        // sound.
        if (isExploding) return;

        isExploding = true;
        isSwelling = false;
        forcedSwell = false;
        explosionTimer = 0;

        this.m_21573_().m_26573_();

        // The controller and animation names must match those registered in registerControllers,
        // or the trigger plays nothing.
        this.triggerAnim("controller", "ci");

        this.m_9236_().m_6263_(
                null,
                this.m_20185_(), this.m_20186_(), this.m_20189_(),
                SoundEvents.f_11913_,
                SoundSource.HOSTILE,
                4.0F,
                1.0F
        );
    }

    /**
     * Applies the blast in a fixed order: block conversion, falloff damage, particles, then the
     * effect cloud, and finally m_146870_ on the mob.
     */
    private void performExplosion() {
        if (m_9236_().f_46443_) return;

        if (m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 pos = this.m_20182_();
            Level world = this.m_9236_();

            // Walks an 11 by 11 by 11 cube of offsets around the floored position and keeps only
            // those inside a sphere of radius 5.
            int maxRadius = 5;
            for (int x = -maxRadius; x <= maxRadius; x++) {
                for (int y = -maxRadius; y <= maxRadius; y++) {
                    for (int z = -maxRadius; z <= maxRadius; z++) {
                        BlockPos blockPos = new BlockPos(
                                (int)Math.floor(pos.f_82479_) + x,
                                (int)Math.floor(pos.f_82480_) + y,
                                (int)Math.floor(pos.f_82481_) + z
                        );

                        // Skips the block at the mob's own m_20183_ position.
                        if (blockPos.equals(this.m_20183_())) continue;

                        // Offsets are whole numbers, so the distance is exact: (4,3,0) gives 5.0
                        // and is kept, while (5,1,0) gives about 5.10 and is skipped.
                        double dist = Math.sqrt(x * x + y * y + z * z);
                        if (dist > maxRadius) continue;

                        // Conversion chance falls with distance: 1.0 up to 2, 0.7 up to 3, 0.3
                        // beyond; for example, (2,2,1) has distance 3.0 and gets 0.7, and (3,3,2)
                        // has about 4.69 and gets 0.3.
                        float probability;
                        if (dist <= 2.0) {
                            probability = 1.0f;
                        } else if (dist <= 3.0) {
                            probability = 0.7f;
                        } else {
                            probability = 0.3f;
                        }

                        // One random draw per block decides conversion; blocks where m_60795_ is
                        // true are skipped, and the rest go to the shared general conversion
                        // config.
                        if (world.f_46441_.m_188501_() < probability) {
                            BlockState state = world.m_8055_(blockPos);
                            if (!state.m_60795_()) {
                                BlockConversionManager.getInstance().convertBlockUsingGeneralConfig(
                                        serverLevel,
                                        blockPos,
                                        state
                                );
                            }
                        }
                    }
                }
            }

            // Entity damage uses its own smaller radius of 3, separate from the 5-block conversion
            // sphere.
            float explosionRadius = 3.0f;
            float explosionDamage = 28.0f;

            AABB aabb = new AABB(
                    pos.f_82479_ - explosionRadius, pos.f_82480_ - explosionRadius, pos.f_82481_ - explosionRadius,
                    pos.f_82479_ + explosionRadius, pos.f_82480_ + explosionRadius, pos.f_82481_ + explosionRadius
            );

            List<Entity> entities = world.m_45933_(null, aabb);
            for (Entity entity : entities) {
                if (entity instanceof LivingEntity living) {
                    if (living instanceof IParasite || living == this) continue;

                    double distanceSq = living.m_20238_(pos);
                    // The box query returns entities in a cube, so this distance check trims the
                    // corners to a sphere of radius 3.
                    if (distanceSq > explosionRadius * explosionRadius) continue;

                    double distance = Math.sqrt(distanceSq);
                    // Damage falls linearly from 28 at the centre to 0 at the edge; an entity 1.5
                    // blocks away takes 28 × (1 − 0.5) = 14.
                    float damage = explosionDamage * (1.0f - (float)(distance / explosionRadius));

                    // At exactly distance 3 the damage is 0, and this check skips the hurt call.
                    if (damage > 0) {
                        living.m_6469_(living.m_269291_().m_269036_(this, this), damage);
                    }
                }
            }

            serverLevel.m_8767_(
                    ParticleTypes.f_123813_,
                    pos.f_82479_,
                    pos.f_82480_,
                    pos.f_82481_,
                    1,
                    0.0, 0.0, 0.0,
                    0.0
            );

            // Spreads 100 particles with each offset equal to (r − 0.5) × 6; a draw of 0.9 puts a
            // particle 2.4 blocks out on that axis.
            for (int i = 0; i < 100; i++) {
                double offsetX = (world.f_46441_.m_188500_() - 0.5D) * 6.0D;
                double offsetY = (world.f_46441_.m_188500_() - 0.5D) * 6.0D;
                double offsetZ = (world.f_46441_.m_188500_() - 0.5D) * 6.0D;

                serverLevel.m_8767_(
                        ParticleTypes.f_123759_,
                        pos.f_82479_ + offsetX,
                        pos.f_82480_ + offsetY,
                        pos.f_82481_ + offsetZ,
                        0,
                        0.0, 0.0, 0.0,
                        0.1
                );
            }

            // Leaves a cloud of radius 3.0 whose duration of 8 × 20 matches the effect duration
            // below, so both use the same 160-tick count.
            AreaEffectCloud cloud = new AreaEffectCloud(world, pos.f_82479_, pos.f_82480_, pos.f_82481_);
            cloud.m_19712_(3.0F);
            cloud.m_19734_(8 * 20);
            cloud.m_19740_(0);
            cloud.m_19738_(0.0F);

            // Amplifier 0 gives the lowest level of the mod's CONTEMPT_INORGANIC effect.
            MobEffectInstance effect = new MobEffectInstance(ModEffects.CONTEMPT_INORGANIC.get(), 8 * 20, 0);
            cloud.m_19716_(effect);
            world.m_7967_(cloud);

            // Removal ends the mob after the blast; this is the only exit from the exploding state
            // in this class.
            this.m_146870_();
        }
    }

    /**
     * Feeds the animation choice: any m_165925_ value of m_20184_ above 1.0E-6 counts as moving.
     */
    private boolean isMoving() {
        return this.m_20184_().m_165925_() > 1.0E-6D;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11836_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_11835_;
    }

    /**
     * Filters damage in order: attackers that shouldIgnoreDamageFrom rejects, then the m_20147_
     * check, then the parasite hooks before the base handling.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_7639_() instanceof LivingEntity attacker) {
            if (shouldIgnoreDamageFrom(attacker)) {
                return false;
            }
        }

        if (this.m_20147_()) return false;

        // onAttacked runs only when f_46443_ is false and the source's m_7639_ is a living entity.
        if (!this.m_9236_().f_46443_) {
            if (source.m_7639_() instanceof LivingEntity attacker) {
                this.onAttacked(attacker);
            }
        }

        // onHurt may change the amount, and only the adjusted value reaches the base handling.
        float adjustedAmount = this.onHurt(source, amount);
        return super.m_6469_(source, adjustedAmount);
    }

    /**
     * Runs the parasite kill hook only when f_46443_ is false.
     */
    @Override
    public void onKillEntity(LivingEntity killedEntity) {
        if (!this.m_9236_().f_46443_) {
            IParasite.super.onKillEntity(killedEntity);
        }
    }

    /**
     * Registers a single controller named "controller" with a 4-tick transition and the
     * triggerable "ci" animation that startExplosion plays.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 4, this::animationPredicate)
                .triggerableAnim("ci", RawAnimation.begin().thenPlay("ci")));
    }

    /**
     * Loops "walk" while isMoving is true and "idle" otherwise; it always continues so the
     * controller never stops.
     */
    private PlayState animationPredicate(AnimationState<AHijackedCreeper> event) {
        if (this.isMoving()) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("walk"));
        } else {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("idle"));
        }
        return PlayState.CONTINUE;
    }

    /**
     * Only natural and chunk-generation spawns are checked against the dimension's evolution
     * stage, which must be 2 to 5 inclusive; other spawn types skip the stage check.
     */
    public static boolean checkAHijackedCreeperSpawnRules(EntityType<AHijackedCreeper> entityType, ServerLevelAccessor levelAccessor, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        if (spawnType == MobSpawnType.NATURAL || spawnType == MobSpawnType.CHUNK_GENERATION) {
            int stage = EvolutionManager.getStageForDimension(levelAccessor.m_6018_());
            if (stage < 2 || stage > 5) return false;
        }

        // Every spawn type still requires the block at pos.m_7495_() to be Blocks.f_50440_.
        BlockPos groundPos = pos.m_7495_();
        BlockState groundState = levelAccessor.m_8055_(groundPos);

        return groundState.m_60713_(Blocks.f_50440_);
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /**
     * Lets the adaptation config absorb deaths: while the recorded death count is below the
     * configured minimum, the death is recorded, health is set to m_21233_(), and nothing else
     * runs.
     */
    @Override
    public void m_6667_(DamageSource source) {
        DamageAdaptationConfig config = DamageAdaptation.getEntityConfig(this);

        if (config != null) {
            int minKills = config.getMinimumKillCount();

            // A null config or a minimum of 0 or less skips the absorption and goes straight to
            // the normal path.
            if (minKills > 0) {
                int currentDeaths = DamageAdaptation.getDeathCount(this);

                if (currentDeaths < minKills) {
                    DamageAdaptation.recordDeath(this);
                    this.m_21153_(this.m_21233_());
                    return;
                }
            }
        }

        // The base death handling and onDeath run only once health has reached 0. Otherwise this
        // call returns without either of them.
        if (this.m_21224_()) {
            super.m_6667_(source);
            onDeath(source);
        }
    }

    /**
     * Rejects boats and minecarts as vehicles and leaves every other case to the base method.
     */
    @Override
    public boolean m_7998_(Entity vehicle, boolean force) {
        if (vehicle instanceof Boat || vehicle instanceof Minecart) {
            return false;
        }
        return super.m_7998_(vehicle, force);
    }

    /**
     * Mirrors the vehicle check from the other side by returning false for boats and minecarts.
     */
    @Override
    protected boolean m_7341_(Entity entity) {
        if (entity instanceof Boat || entity instanceof Minecart) {
            return false;
        }
        return super.m_7341_(entity);
    }
}
