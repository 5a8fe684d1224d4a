/*
 * Drives a boss mob with a phase-one health floor, three telegraphed area skills and a second
 * phase, along with boss-bar upkeep and spawn limits. Each m_8119_ call runs timers for footsteps,
 * an area sound, a rage buff on nearby IParasite entities and the cast state machine: startCasting
 * picks a skill and its init method, the pre-cast, active and post-cast counters run down, and
 * endCasting resets state and may lower the floor. m_6469_ clamps phase-one health to
 * lockHealthPercent of maximum, and a drop to 1 or less calls m_6667_ and then enterPhaseTwo,
 * after which skills fire at random points every 100 idle calls. Each skill's fields are shared by
 * its init, tick and damage methods, and DIMENSION_COUNT is a static per-dimension counter read by
 * the spawn rule check.
 */
package org.evsazo.epca_potm.overworld.registry.entities.fear;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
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
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.evsazo.epca.impl.overworld.data.EvolutionManager;
import org.evsazo.epca.impl.overworld.registry.ModEffects;
import org.evsazo.epca.impl.overworld.registry.entities.IParasite;
import org.evsazo.epca.impl.overworld.registry.entities.ai.GoToBeckonCoreGoal;
import org.evsazo.epca.impl.overworld.registry.entities.ai.PlaceBeckonCoreGoal;
import org.evsazo.epca.impl.overworld.registry.entities.ai.PriorityTargetGoal;
import org.evsazo.epca_potm.overworld.registry.ModSoundEvents;
import org.evsazo.epca_potm.overworld.registry.entities.IFear;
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

public class FearTracking extends PathfinderMob implements GeoEntity, IParasite, IFear, Enemy {
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Counts consecutive m_8119_ calls spent on the ground and moving; it resets as soon as either
     * stops, so a step sound needs 60 calls without a break.
     */
    private int footstepSoundTimer = 0;
    /**
     * Calls left until the 0.2-volume area sound repeats; it is forced to 0 on each call once
     * lockHealthPercent is 0, and it also gates the louder sound in endCasting.
     */
    private int periodicFearTrackingSoundCooldown = 0;
    /**
     * Counts up to 300, then applies RAGE to IParasite entities within 96 and restarts.
     */
    private int rageBuffTimer = 0;

    /**
     * Fraction of maximum health that phase-one damage can't push health below; starting at 1.0
     * holds health at full, each targeted cast that misses its target lowers it by 0.10, and
     * enterPhaseTwo sets it to 0.
     */
    private double lockHealthPercent = 1.0;
    private boolean isPhaseTwo = false;
    /**
     * Created lazily in m_8024_, so it stays null until that method first runs; m_142687_ checks
     * for that.
     */
    private ServerBossEvent bossEvent;
    /**
     * Calls left before another phase-one cast may start; only endCasting in phase one sets it to
     * 300.
     */
    private int skillCooldown = 0;
    private boolean isCasting = false;
    private int preCastTicks = 0;
    private int postCastTicks = 0;
    /**
     * Number of calls in which tickSkillEffect runs for the current cast; each skill's own timer
     * is sized so its last pulse lands on the last of these calls.
     */
    private int skillActiveTicks = 0;
    /**
     * 0 when idle, otherwise 1, 2 or 3, which selects the init and tick methods that run.
     */
    private int currentSkillType = 0;
    /**
     * Set only for phase-one casts and null in phase two, which keeps endCasting from lowering the
     * floor.
     */
    private LivingEntity currentSkillTarget = null;
    /**
     * Set by any skill pulse that damages currentSkillTarget and read once in endCasting.
     */
    private boolean targetHitBySkill = false;
    /**
     * Block position of the target at cast start, or the random point in phase two; skill 1 uses
     * it as the center of its square.
     */
    private BlockPos currentSkillCenter;

    /**
     * Side length of the skill 1 square, set back to 5 on each cast.
     */
    private int skill1Size = 5;
    private int skill1Counter = 0;

    /**
     * Two parallel lines for skill 2, 3 apart and each 96 long, plus their horizontal unit
     * direction, written by initSkill2 or initSkill2ForRandom.
     */
    private Vec3 skill2Start1;
    private Vec3 skill2End1;
    private Vec3 skill2Start2;
    private Vec3 skill2End2;
    private Vec3 skill2Dir;
    /**
     * Counts tickSkill2 calls starting at 1; count 64 is the damage call.
     */
    private int skill2Timer = 0;

    /**
     * Box that skill 3 pulses in; endCasting doesn't clear it, but a new one is built before each
     * skill 3 cast.
     */
    private AABB skill3Box;
    private int skill3Counter = 0;

    /**
     * Last HISTORY_LENGTH block positions of the target with the oldest at the head; one entry is
     * added per m_8119_ call while a target exists, and the queue is never cleared, so it can
     * still hold positions of an earlier target.
     */
    private final Queue<BlockPos> targetPosHistory = new LinkedList<>();
    private static final int HISTORY_LENGTH = 30;

    /**
     * Counts idle phase-two calls; at 100 a random skill fires and the count restarts, so each
     * phase-two skill follows 100 idle calls after the previous cast ends.
     */
    private int phaseTwoTimer = 0;

    /**
     * Static and shared by all instances: a live count per dimension key, raised on a server-side
     * add and lowered on removal, with the entry dropped once it reaches 0.
     */
    private static final Map<ResourceKey<Level>, AtomicInteger> DIMENSION_COUNT = new ConcurrentHashMap<>();

    public FearTracking(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_274367_(3.0F);
        this.f_21364_ = 64;
        // Replaces the navigation that super set up with a GroundPathNavigation for this level.
        this.f_21344_ = new GroundPathNavigation(this, level);
    }

    public static AttributeSupplier setAttributes() {
        // Starts from Mob.m_21552_() and overrides six attributes with the values below.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 350.0)
                .m_22268_(Attributes.f_22279_, 0.35)
                .m_22268_(Attributes.f_22281_, 50.0)
                .m_22268_(Attributes.f_22277_, 96.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22284_, 11.0)
                .m_22265_();
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(4, new PlaceBeckonCoreGoal(this));
        this.f_21345_.m_25352_(5, new GoToBeckonCoreGoal(this));
        this.f_21345_.m_25352_(5, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0f));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        // PriorityTargetGoal with 16.0 is the only entry added to f_21346_.
        this.f_21346_.m_25352_(1, new PriorityTargetGoal(this, 16.0));
    }

    @Override
    public void m_8024_() {
        super.m_8024_();
        // The bar takes its name from m_5446_ when it is first created and keeps that name
        // afterwards.
        if (this.bossEvent == null) {
            this.bossEvent = new ServerBossEvent(this.m_5446_(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);
        }
        // Bar progress is current health over maximum, so 175 of 350 gives 0.5.
        float healthPercent = this.m_21223_() / this.m_21233_();
        this.bossEvent.m_142711_(healthPercent);
        // The box inflated by 128 is only a coarse filter; the predicate keeps alive players whose
        // squared distance is at most 128*128 = 16384, so the effective range is a sphere.
        AABB box = this.m_20191_().m_82400_(128.0);
        List<ServerPlayer> newPlayers = this.m_9236_().m_6443_(ServerPlayer.class, box,
                p -> p.m_6084_() && p.m_20280_(this) <= 128 * 128);
        Collection<ServerPlayer> currentPlayers = this.bossEvent.m_8324_();
        // Iterate over a copy, since removing players changes the live view
        for (ServerPlayer player : new ArrayList<>(currentPlayers)) {
            if (!newPlayers.contains(player)) {
                this.bossEvent.m_6539_(player);
            }
        }
        // Adds players that are newly in range; players already on the bar are skipped, so none is
        // added twice.
        for (ServerPlayer player : newPlayers) {
            if (!currentPlayers.contains(player)) {
                this.bossEvent.m_6543_(player);
            }
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // The guard is needed because the bar exists only after m_8024_ has run at least once.
        if (this.bossEvent != null) {
            this.bossEvent.m_7706_();
        }
        super.m_142687_(reason);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            // Footsteps: calls 1 to 59 on the ground and moving only count, call 60 plays the
            // sound and resets the count, and any stop resets it early.
            if (this.m_20096_() && this.isMoving()) {
                this.footstepSoundTimer++;
                if (this.footstepSoundTimer >= 60) {
                    this.m_5496_(ModSoundEvents.FEAR_TRACKING_STEP.get(), 1.0F, 1.0F);
                    this.footstepSoundTimer = 0;
                }
            } else {
                this.footstepSoundTimer = 0;
            }
        }

        // While the floor is above 0, each player within 96 hears the area sound at 0.2 volume
        // once every 721 calls (one play, then 720 countdown calls); once the floor is 0 the
        // cooldown is held at 0 so endCasting can play its louder version.
        if (!this.m_9236_().f_46443_ && this.lockHealthPercent > 0.0) {
            if (periodicFearTrackingSoundCooldown <= 0) {
                double range = 96.0;
                List<Player> players = this.m_9236_().m_6443_(Player.class, this.m_20191_().m_82400_(range),
                        p -> p.m_6084_() && p.m_20280_(this) <= range * range);
                for (Player player : players) {
                    player.m_6330_(ModSoundEvents.FEAR_TRACKING.get(), player.m_5720_(), 0.2F, 1.0F);
                }
                periodicFearTrackingSoundCooldown = 720;
            } else {
                periodicFearTrackingSoundCooldown--;
            }
        } else {
            periodicFearTrackingSoundCooldown = 0;
        }

        // On every 300th call, RAGE at amplifier 0 for 300 goes to the alive IParasite entities in
        // the 96 box, which includes this mob itself.
        if (!this.m_9236_().f_46443_) {
            rageBuffTimer++;
            if (rageBuffTimer >= 300) {
                double range = 96.0;
                AABB box = this.m_20191_().m_82400_(range);
                List<LivingEntity> entities = this.m_9236_().m_6443_(LivingEntity.class, box,
                        e -> e instanceof IParasite && e.m_6084_());
                for (LivingEntity e : entities) {
                    e.m_7292_(new MobEffectInstance(ModEffects.RAGE.get(), 300, 0, false, true));
                }
                rageBuffTimer = 0;
            }
        }

        // Records the target's position on each call and trims the queue to the newest 30;
        // initSkill2 reads the oldest entry from the head.
        LivingEntity target = this.m_5448_();
        if (target != null) {
            targetPosHistory.offer(target.m_20183_());
            if (targetPosHistory.size() > HISTORY_LENGTH) {
                targetPosHistory.poll();
            }
        }

        // The cooldown also runs down during a cast, but in phase one endCasting sets it back to
        // 300 when the cast ends.
        if (skillCooldown > 0) {
            skillCooldown--;
        }

        // During pre-cast and post-cast the mob stops its navigation and has the first and third
        // components of m_20184_ set to 0 while the second is kept, so it stands in place while
        // the warning shows.
        if (preCastTicks > 0 || postCastTicks > 0) {
            this.m_21573_().m_26573_();
            this.m_20334_(0, this.m_20184_().f_82480_, 0);
        }

        // Each call takes exactly one step of the cast, so a phase-one cast spends 60 pre-cast
        // calls, then skillActiveTicks calls of tickSkillEffect, then calls endCasting on the next
        // call because postCastTicks stays 0; skill 1 therefore takes 60 + 80 + 1 = 141 calls.
        if (isCasting) {
            if (preCastTicks > 0) {
                preCastTicks--;
            } else if (skillActiveTicks > 0) {
                skillActiveTicks--;
                tickSkillEffect();
            } else if (postCastTicks > 0) {
                postCastTicks--;
            } else {
                endCasting();
            }
        } else {
            // A phase-one cast needs a target, a zero cooldown and no cast already running; phase
            // two ignores both the cooldown and the target.
            if (!isPhaseTwo && skillCooldown == 0 && this.m_5448_() != null) {
                startCasting();
            }
            if (isPhaseTwo) {
                phaseTwoTimer++;
                if (phaseTwoTimer >= 100) {
                    phaseTwoTimer = 0;
                    releaseRandomSkillPhaseTwo();
                }
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage whose m_7639_ is a LivingEntity is dropped first when shouldIgnoreDamageFrom
        // returns true, before any other check.
        if (source.m_7639_() instanceof LivingEntity attacker) {
            if (this.shouldIgnoreDamageFrom(attacker)) {
                return false;
            }
        }
        if (this.m_20147_()) {
            return false;
        }
        // onAttacked runs only on the server, and the amount passed to super is whatever onHurt
        // returns.
        if (!this.m_9236_().f_46443_ && source.m_7639_() instanceof LivingEntity attacker) {
            this.onAttacked(attacker);
        }
        float adjustedAmount = this.onHurt(source, amount);
        boolean result = super.m_6469_(source, adjustedAmount);

        // The floor applies only in phase one and only while health is above 1 after the hit: with
        // max 350 and floor 0.7 it is 245, so a hit leaving 200 is raised back to 245, while a hit
        // that takes health to 1 or less skips this and falls to the check below.
        if (!isPhaseTwo && !(this.m_21223_() <= 1.0f)) {
            double maxHealth = this.m_21233_();
            double minHealth = maxHealth * lockHealthPercent;
            if (this.m_21223_() < minHealth) {
                this.m_21153_((float) minHealth);
            }
        }

        if (!isPhaseTwo && this.m_21223_() <= 1.0f) {
            // The death call goes through the override below. It can restore full health on an
            // adaptation respawn, or go through vanilla death handling when health has reached 0,
            // before phase two is entered.
            this.m_6667_(this.m_269291_().m_269549_());
            // Phase two starts after the death call, whichever path that call took.
            enterPhaseTwo();
        }

        return result;
    }

    private void enterPhaseTwo() {
        // This guard keeps the FEAR pulse and the opening skill from running a second time.
        if (isPhaseTwo) return;
        isPhaseTwo = true;
        // A floor of 0 also stops the periodic area sound in m_8119_.
        lockHealthPercent = 0.0;

        // A running targeted cast is ended first; because isPhaseTwo is already true, endCasting
        // neither lowers the floor nor sets a cooldown.
        if (isCasting) {
            endCasting();
        }

        // FEAR at amplifier 2 for 75*20 = 1500 goes to each alive non-IParasite entity in the 96
        // box.
        if (!this.m_9236_().f_46443_) {
            double range = 96.0;
            AABB box = this.m_20191_().m_82400_(range);
            List<LivingEntity> entities = this.m_9236_().m_6443_(LivingEntity.class, box,
                    e -> !(e instanceof IParasite) && e.m_6084_());
            for (LivingEntity e : entities) {
                e.m_7292_(new MobEffectInstance(ModEffects.FEAR.get(), 75 * 20, 2, false, true));
            }
        }

        skillCooldown = 0;
        phaseTwoTimer = 0;
        // One random skill fires immediately, and phaseTwoTimer, reset just before, counts toward
        // the next one.
        releaseRandomSkillPhaseTwo();
    }

    private void startCasting() {
        if (this.m_5448_() == null) return;
        currentSkillTarget = this.m_5448_();
        isCasting = true;
        preCastTicks = 60;
        postCastTicks = 0;
        // The type has to be set before initSkillEffect runs, because its switch reads
        // currentSkillType.
        currentSkillType = this.f_19796_.m_188503_(3) + 1;
        targetHitBySkill = false;
        initSkillEffect();
    }

    /**
     * Resets the cast state. A targeted phase-one cast whose target was never hit lowers the
     * health floor by 0.10, kept to whole tenths, down to no less than 0.
     */
    private void endCasting() {
        isCasting = false;
        preCastTicks = 0;
        postCastTicks = 0;
        skillActiveTicks = 0;
        currentSkillType = 0;
        currentSkillCenter = null;

        if (!isPhaseTwo && currentSkillTarget != null && !targetHitBySkill) {
            // Rounding to tenths keeps double error from building up: from 0.3, subtracting 0.10
            // gives 0.19999999999999998, times 10 rounds to 2, so the floor becomes exactly 0.2.
            lockHealthPercent = Math.max(0.0, Math.round((lockHealthPercent - 0.10) * 10) / 10.0);
        }

        // With the floor at 0 in phase one, each cast end plays the area sound at full volume if
        // the cooldown is 0; m_8119_ resets that cooldown to 0 on each call while the floor is 0,
        // so the 720 set here is cleared again on the next call.
        if (!isPhaseTwo && lockHealthPercent <= 0.0 && periodicFearTrackingSoundCooldown <= 0 && !this.m_9236_().f_46443_) {
            double range = 96.0;
            List<Player> players = this.m_9236_().m_6443_(Player.class, this.m_20191_().m_82400_(range),
                    p -> p.m_6084_() && p.m_20280_(this) <= range * range);
            for (Player player : players) {
                player.m_6330_(ModSoundEvents.FEAR_TRACKING.get(), player.m_5720_(), 1.0F, 1.0F);
            }
            periodicFearTrackingSoundCooldown = 720;
        }

        currentSkillTarget = null;
        targetHitBySkill = false;
        // Phase two sets no cooldown; its pacing comes from phaseTwoTimer.
        if (!isPhaseTwo) {
            skillCooldown = 300;
        }
    }

    private void initSkillEffect() {
        if (currentSkillTarget == null) return;
        // The center is fixed when the cast starts, so skill 1 hits where the target stood then,
        // not where it moves during the 60 pre-cast calls.
        currentSkillCenter = currentSkillTarget.m_20183_();
        skill1Counter = 0;
        skill3Counter = 0;
        skill2Timer = 0;

        // The active lengths match each skill's timer: 80 gives eight skill 1 pulses on counts 10
        // to 80, 64 lets skill 2 reach its damage call at count 64, and 50 gives five skill 3
        // pulses.
        switch (currentSkillType) {
            case 1:
                skillActiveTicks = 80;
                skill1Size = 5;
                skill1Counter = 0;
                break;
            case 2:
                skillActiveTicks = 64;
                initSkill2();
                break;
            case 3:
                skillActiveTicks = 50;
                initSkill3();
                break;
        }
    }

    private void initSkill2() {
        if (currentSkillTarget == null) return;
        Vec3 selfPos = this.m_20182_();

        // 目标位置历史稳定化：始终基于1.5秒前的位置
        BlockPos targetPast;
        // With a full history the oldest of the last 30 positions is used, so the aim lags behind
        // the target; with fewer entries the target's current position is used.
        if (targetPosHistory.size() >= HISTORY_LENGTH) {
            targetPast = targetPosHistory.peek();
        } else {
            targetPast = currentSkillTarget.m_20183_();
        }
        // Both lines are placed at the y of the aimed position, not at this mob's y.
        double yGround = targetPast.m_123342_();
        Vec3 targetVec = new Vec3(targetPast.m_123341_(), yGround, targetPast.m_123343_());

        // 计算方向向量（水平方向）
        double dx = targetVec.f_82479_ - selfPos.f_82479_;
        double dz = targetVec.f_82481_ - selfPos.f_82481_;
        double dist = Math.sqrt(dx*dx + dz*dz);
        // When the aim point is within 0.01 horizontally, the direction falls back to +x, which
        // avoids dividing by a length near zero.
        if (dist < 0.01) {
            dx = 1; dz = 0; dist = 1;
        }
        Vec3 dir = new Vec3(dx / dist, 0, dz / dist);
        // 垂直向量（水平面内）
        Vec3 perp = new Vec3(-dir.f_82481_, 0, dir.f_82479_);

        double halfWidth = 1.5; // 总间距3格

        // For example, dir (1,0,0) gives perp (0,0,1), so the two starts sit 1.5 to either side
        // along z and both lines run 96 along +x.
        Vec3 offset1 = perp.m_82490_(halfWidth);
        Vec3 offset2 = perp.m_82490_(-halfWidth);
        Vec3 start1 = new Vec3(selfPos.f_82479_, yGround, selfPos.f_82481_).m_82549_(offset1);
        Vec3 start2 = new Vec3(selfPos.f_82479_, yGround, selfPos.f_82481_).m_82549_(offset2);

        Vec3 end1 = start1.m_82549_(dir.m_82490_(96.0));
        Vec3 end2 = start2.m_82549_(dir.m_82490_(96.0));

        skill2Start1 = start1;
        skill2End1 = end1;
        skill2Start2 = start2;
        skill2End2 = end2;
        skill2Dir = dir;
        skill2Timer = 0;
    }

    private void initSkill3() {
        if (currentSkillTarget == null) return;
        AABB box = currentSkillTarget.m_20191_();
        // Each of the three sizes of the target's box is scaled by 1.25 about its middle, so a 0.6
        // by 1.8 by 0.6 box becomes 0.75 by 2.25 by 0.75.
        double w = box.m_82362_() * 1.25;
        double h = box.m_82376_() * 1.25;
        double d = box.m_82385_() * 1.25;
        // The center is the target's position raised by half its box height.
        Vec3 center = currentSkillTarget.m_20182_().m_82520_(0, box.m_82376_() / 2.0, 0);
        skill3Box = new AABB(center.f_82479_ - w/2, center.f_82480_ - h/2, center.f_82481_ - d/2,
                center.f_82479_ + w/2, center.f_82480_ + h/2, center.f_82481_ + d/2);
        skill3Counter = 0;
    }

    /**
     * A type of 0 or any other value outside 1 to 3 does nothing here.
     */
    private void tickSkillEffect() {
        switch (currentSkillType) {
            case 1: tickSkill1(); break;
            case 2: tickSkill2(); break;
            case 3: tickSkill3(); break;
        }
    }

    private void tickSkill1() {
        // A null center skips both the pulse and the particles, and the counter does not advance.
        BlockPos center = currentSkillCenter;
        if (center == null) return;
        int size = skill1Size;
        skill1Counter++;

        // Pulses on every 10th call and hits the box reaching size/2 = 2.5 to either side of the
        // center's x and z and 3 above and below its y.
        if (skill1Counter % 10 == 0) {
            AABB area = new AABB(
                    center.m_123341_() - (size / 2.0), center.m_123342_() - 3, center.m_123343_() - (size / 2.0),
                    center.m_123341_() + (size / 2.0), center.m_123342_() + 3, center.m_123343_() + (size / 2.0)
            );
            List<LivingEntity> entities = this.m_9236_().m_6443_(LivingEntity.class, area,
                    e -> e != this && !(e instanceof IParasite) && e.m_6084_());
            for (LivingEntity e : entities) {
                // Each pulse deals 130 damage, so an entity that stays inside for the whole cast
                // takes up to eight pulses.
                e.m_6469_(e.m_269291_().m_269425_(), 130.0f);
                // NEEDLER stacks: each pulse reapplies it for 200 at one more than m_19564_ of the
                // current instance, or at 0 when there is none.
                MobEffectInstance existing = e.m_21124_(ModEffects.NEEDLER.get());
                int newAmplifier = 0;
                if (existing != null) {
                    newAmplifier = existing.m_19564_() + 1;
                }
                MobEffectInstance needler = new MobEffectInstance(ModEffects.NEEDLER.get(), 200, newAmplifier, false, true);
                e.m_7292_(needler);
                if (e == currentSkillTarget) {
                    targetHitBySkill = true;
                }
            }
        }
        // The outline is drawn on every call, not only on pulse calls.
        spawnSquareParticles(center, size, ParticleTypes.f_123799_);
    }

    private void tickSkill2() {
        // skill2Timer runs from 1 to 64 over the cast: calls 1 to 60 show the aim lines on even
        // counts, 61 shows nothing, 62 shows the warning lines once because 63 is odd, and 64
        // deals the damage.
        skill2Timer++;
        int elapsed = skill2Timer;

        if (elapsed <= 60) {
            // 预瞄阶段：两条线，每2帧刷新
            if (elapsed % 2 == 0) {
                spawnLineParticles(skill2Start1, skill2End1, ParticleTypes.f_123748_);
                spawnLineParticles(skill2Start2, skill2End2, ParticleTypes.f_123748_);
            }
        } else if (elapsed == 61) {
            // 最后1帧什么都不显示
        } else if (elapsed >= 62 && elapsed <= 63) {
            // 提示阶段：两条线闪烁，每2帧刷新
            if (elapsed % 2 == 0) {
                spawnLineParticles(skill2Start1, skill2End1, ParticleTypes.f_123799_);
                spawnLineParticles(skill2Start2, skill2End2, ParticleTypes.f_123799_);
            }
        } else if (elapsed == 64) {
            // 判定阶段
            dealSkill2Damage();
        }
    }

    /**
     * The AABB is only a coarse filter, spanning start and start+dir*96 and widened by the half
     * width on both sides of each axis, whatever the signs of the direction. The dot-product
     * checks then keep only entities whose position is between 0 and 96 along the line and within
     * 1.5 of the center line.
     */
    private void dealSkill2Damage() {
        Vec3 dir = skill2Dir;
        Vec3 perp = new Vec3(-dir.f_82481_, 0, dir.f_82479_);
        // The midpoint of the two starts is the origin of the strip's center line, which is the
        // caster's or the random center's x and z at the aim y.
        Vec3 start = skill2Start1.m_82549_(skill2Start2).m_82490_(0.5);
        double length = 96.0;
        double halfWidth = 1.5; // 检测矩形横向范围（两侧各1.5格）
        // 矩形区域：基于 start 延伸 length 格，横向 halfWidth，高度6格
        Vec3 end = start.m_82549_(dir.m_82490_(length));
        AABB rect = new AABB(
                Math.min(start.f_82479_, end.f_82479_) - halfWidth, start.f_82480_ - 3, Math.min(start.f_82481_, end.f_82481_) - halfWidth,
                Math.max(start.f_82479_, end.f_82479_) + halfWidth, start.f_82480_ + 3,
                Math.max(start.f_82481_, end.f_82481_) + halfWidth
        );
        List<LivingEntity> entities = this.m_9236_().m_6443_(LivingEntity.class, rect,
                e -> e != this && !(e instanceof IParasite) && e.m_6084_());
        for (LivingEntity e : entities) {
            Vec3 rel = e.m_20182_().m_82546_(start);
            double along = rel.m_82526_(dir);
            // With dir (1,0,0), an entity at rel (10, 0, 1.2) has along 10 and across 1.2 and is
            // hit, while at across 2.0 it is skipped.
            if (along < 0 || along > length) continue;
            double across = rel.m_82526_(perp);
            if (Math.abs(across) > halfWidth) continue;
            // Deals 180 damage plus BLEEDING at amplifier 1 for 120, once per cast because only
            // call 64 runs this method.
            e.m_6469_(e.m_269291_().m_269264_(), 180.0f);
            MobEffectInstance bleeding = new MobEffectInstance(ModEffects.BLEEDING.get(), 120, 1, false, true);
            e.m_7292_(bleeding);
            if (e == currentSkillTarget) {
                targetHitBySkill = true;
            }
        }
    }

    private void tickSkill3() {
        if (skill3Box == null) return;
        skill3Counter++;

        // Every 10th call damages the entities whose own box intersects skill3Box, checked again
        // on top of the query.
        if (skill3Counter % 10 == 0) {
            List<LivingEntity> entities = this.m_9236_().m_6443_(LivingEntity.class, skill3Box,
                    e -> e != this && !(e instanceof IParasite) && e.m_6084_());
            for (LivingEntity e : entities) {
                if (e.m_20191_().m_82381_(skill3Box)) {
                    // Each pulse deals 55 damage plus SOLIDIFY at amplifier 1 for 60.
                    e.m_6469_(e.m_269291_().m_269354_(), 55.0f);
                    MobEffectInstance solidify = new MobEffectInstance(ModEffects.SOLIDIFY.get(), 60, 1, false, true);
                    e.m_7292_(solidify);
                    if (e == currentSkillTarget) {
                        targetHitBySkill = true;
                    }
                }
            }
        }
        spawnBoxParticles(skill3Box, ParticleTypes.f_123799_);
    }

    private void spawnSquareParticles(BlockPos center, int size, ParticleOptions particle) {
        // Outlines a size by size square around the block's middle at its mid height with a point
        // every 0.5; size 5 gives 11 points per loop, so 44 particles per call, with the corners
        // sent twice.
        double half = size / 2.0;
        double cx = center.m_123341_() + 0.5;
        double cz = center.m_123343_() + 0.5;
        double y = center.m_123342_() + 0.5;
        for (double x = cx - half; x <= cx + half; x += 0.5) {
            sendParticle(particle, x, y, cz - half);
            sendParticle(particle, x, y, cz + half);
        }
        for (double z = cz - half; z <= cz + half; z += 0.5) {
            sendParticle(particle, cx - half, y, z);
            sendParticle(particle, cx + half, y, z);
        }
    }

    private void spawnLineParticles(Vec3 start, Vec3 end, ParticleOptions particle) {
        Vec3 diff = end.m_82546_(start);
        double len = diff.m_82553_();
        // Lines shorter than 0.01 draw nothing, which also avoids dividing by a length near zero;
        // a 96-long line gets 193 points, from t = 0 to t = 96.
        if (len < 0.01) return;
        Vec3 step = diff.m_82490_(1.0 / len);
        for (double t = 0; t <= len; t += 0.5) {
            Vec3 pos = start.m_82549_(step.m_82490_(t));
            sendParticle(particle, pos.f_82479_, pos.f_82480_, pos.f_82481_);
        }
    }

    private void spawnBoxParticles(AABB box, ParticleOptions particle) {
        double minX = box.f_82288_, minY = box.f_82289_, minZ = box.f_82290_;
        double maxX = box.f_82291_, maxY = box.f_82292_, maxZ = box.f_82293_;
        double step = 0.5;
        // Draws the four bottom edges, the four top edges and the four vertical edges at 0.5
        // spacing, starting from the minimum corner, so the maximum edge is reached exactly only
        // when the size is a multiple of 0.5.
        for (double x = minX; x <= maxX; x += step) {
            sendParticle(particle, x, minY, minZ);
            sendParticle(particle, x, minY, maxZ);
        }
        for (double z = minZ; z <= maxZ; z += step) {
            sendParticle(particle, minX, minY, z);
            sendParticle(particle, maxX, minY, z);
        }
        for (double x = minX; x <= maxX; x += step) {
            sendParticle(particle, x, maxY, minZ);
            sendParticle(particle, x, maxY, maxZ);
        }
        for (double z = minZ; z <= maxZ; z += step) {
            sendParticle(particle, minX, maxY, z);
            sendParticle(particle, maxX, maxY, z);
        }
        for (double y = minY; y <= maxY; y += step) {
            sendParticle(particle, minX, y, minZ);
            sendParticle(particle, minX, y, maxZ);
            sendParticle(particle, maxX, y, minZ);
            sendParticle(particle, maxX, y, maxZ);
        }
    }

    private void sendParticle(ParticleOptions particle, double x, double y, double z) {
        // Particles are only sent through a ServerLevel; in any other level this call does
        // nothing.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(particle, x, y, z, 1, 0, 0, 0, 0);
        }
    }

    private void releaseRandomSkillPhaseTwo() {
        if (this.m_9236_().f_46443_) return;
        RandomSource rand = this.f_19796_;
        double range = 48.0;
        // Picks a random point up to 48 from this mob in the horizontal plane at its own block y;
        // the offsets are cast to int, which truncates toward zero, so dist 10.7 at angle 0 gives
        // an x offset of 10.
        double angle = rand.m_188500_() * 2 * Math.PI;
        double dist = rand.m_188500_() * range;
        double dx = Math.cos(angle) * dist;
        double dz = Math.sin(angle) * dist;
        BlockPos randomCenter = this.m_20183_().m_7918_((int)dx, 0, (int)dz);
        int type = rand.m_188503_(3) + 1;
        executeSkillDirect(type, randomCenter);
    }

    /**
     * Starts a cast with no pre-cast, so the first active call is the next m_8119_ call;
     * currentSkillTarget is null, so no hit is tracked and endCasting leaves the floor alone.
     */
    private void executeSkillDirect(int type, BlockPos center) {
        currentSkillType = type;
        currentSkillCenter = center;
        currentSkillTarget = null;
        targetHitBySkill = false;
        skill1Counter = 0;
        skill3Counter = 0;
        skill2Timer = 0;

        // These are the same lengths as in initSkillEffect, so each skill's timer still reaches
        // its last pulse.
        switch (type) {
            case 1:
                skillActiveTicks = 80;
                skill1Size = 5;
                break;
            case 2:
                skillActiveTicks = 64;
                // 生成随机方向
                initSkill2ForRandom(center);
                break;
            case 3:
                skillActiveTicks = 50;
                initSkill3ForRandom(center);
                break;
        }
        isCasting = true;
        preCastTicks = 0;
        postCastTicks = 0;
    }

    /**
     * Unlike initSkill2, the lines start from the given block's corner coordinates and run in a
     * random horizontal direction, already of unit length because it comes from cos and sin.
     */
    private void initSkill2ForRandom(BlockPos center) {
        Vec3 selfPos = new Vec3(center.m_123341_(), center.m_123342_(), center.m_123343_());
        RandomSource rand = this.f_19796_;
        double angle = rand.m_188500_() * 2 * Math.PI;
        Vec3 dir = new Vec3(Math.cos(angle), 0, Math.sin(angle));
        Vec3 perp = new Vec3(-dir.f_82481_, 0, dir.f_82479_);
        double halfWidth = 1.5;
        Vec3 offset1 = perp.m_82490_(halfWidth);
        Vec3 offset2 = perp.m_82490_(-halfWidth);
        double yGround = center.m_123342_();
        Vec3 start1 = new Vec3(selfPos.f_82479_, yGround, selfPos.f_82481_).m_82549_(offset1);
        Vec3 start2 = new Vec3(selfPos.f_82479_, yGround, selfPos.f_82481_).m_82549_(offset2);
        Vec3 end1 = start1.m_82549_(dir.m_82490_(96.0));
        Vec3 end2 = start2.m_82549_(dir.m_82490_(96.0));
        skill2Start1 = start1;
        skill2End1 = end1;
        skill2Start2 = start2;
        skill2End2 = end2;
        skill2Dir = dir;
        skill2Timer = 0;
    }

    private void initSkill3ForRandom(BlockPos center) {
        // Builds a 3 by 3 by 3 cube around the block's middle, so block (10, 64, 10) gives x and z
        // from 9.0 to 12.0 and y from 63.0 to 66.0.
        double size = 3.0;
        Vec3 centerVec = new Vec3(center.m_123341_() + 0.5, center.m_123342_() + 0.5, center.m_123343_() + 0.5);
        skill3Box = new AABB(
                centerVec.f_82479_ - size/2, centerVec.f_82480_ - size/2, centerVec.f_82481_ - size/2,
                centerVec.f_82479_ + size/2, centerVec.f_82480_ + size/2, centerVec.f_82481_ + size/2
        );
        skill3Counter = 0;
    }

    private boolean isMoving() {
        // Motion counts when m_165925_ of m_20184_ is above 1.0E-6; the same test drives the
        // footsteps and the walk animation.
        return this.m_20184_().m_165925_() > 1.0E-6;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return ModSoundEvents.FEAR_TRACKING_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return ModSoundEvents.FEAR_TRACKING_DEATH.get();
    }

    @Override
    public void onKillEntity(LivingEntity killedEntity) {
        // The IParasite default runs only on the server.
        if (!this.m_9236_().f_46443_) {
            IParasite.super.onKillEntity(killedEntity);
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Registers one GeckoLib controller named controller with a 4-tick transition that calls
        // animationPredicate.
        controllers.add(new AnimationController<>(this, "controller", 4, this::animationPredicate));
    }

    /**
     * Loops walk while the mob is moving and idle otherwise, and returns CONTINUE in both cases.
     */
    private PlayState animationPredicate(AnimationState<FearTracking> event) {
        if (this.isMoving()) {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("walk"));
        } else {
            event.getController().setAnimation(RawAnimation.begin().thenLoop("idle"));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        // Counting happens only on the server, so client copies don't add to the total.
        if (!this.m_9236_().f_46443_) {
            ResourceKey<Level> dim = this.m_9236_().m_46472_();
            DIMENSION_COUNT.computeIfAbsent(dim, k -> new AtomicInteger(0)).incrementAndGet();
        }
    }

    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        if (!this.m_9236_().f_46443_) {
            ResourceKey<Level> dim = this.m_9236_().m_46472_();
            AtomicInteger count = DIMENSION_COUNT.get(dim);
            // A missing entry is ignored, so a removal without a matching add creates no negative
            // count.
            if (count != null) {
                count.decrementAndGet();
                // Drops the entry at 0 or below, so getDimensionCount reads 0 for that dimension.
                if (count.get() <= 0) {
                    DIMENSION_COUNT.remove(dim);
                }
            }
        }
    }

    private static int getDimensionCount(Level level) {
        AtomicInteger count = DIMENSION_COUNT.get(level.m_46472_());
        return count == null ? 0 : count.get();
    }

    public static boolean checkFearTrackingSpawnRules(EntityType<FearTracking> entityType, ServerLevelAccessor levelAccessor,
                                                      MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        // Only NATURAL and CHUNK_GENERATION spawns check the dimension stage, which must be from 7
        // to 10 inclusive; other spawn types skip this check.
        if (spawnType == MobSpawnType.NATURAL || spawnType == MobSpawnType.CHUNK_GENERATION) {
            int stage = EvolutionManager.getStageForDimension(levelAccessor.m_6018_());
            if (stage < 7 || stage > 10) {
                return false;
            }
        }
        if (!levelAccessor.m_45527_(pos)) {
            return false;
        }
        Level level = levelAccessor.m_6018_();
        if (level == null) {
            return false;
        }
        // At most 3 may exist per dimension by the static count, and none may already be alive
        // within 256 of pos.
        int count = FearTracking.getDimensionCount(level);
        if (count >= 3) {
            return false;
        }
        AABB nearbyBox = new AABB(pos).m_82400_(256.0);
        List<FearTracking> nearby = level.m_6443_(FearTracking.class, nearbyBox, Entity::m_6084_);
        if (!nearby.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }

    /**
     * While the adaptation config asks for a minimum kill count not yet reached, death is recorded
     * and health is refilled to full instead of dying. Vanilla death and onDeath run only once
     * health has reached 0.
     */
    @Override
    public void m_6667_(DamageSource source) {
        DamageAdaptationConfig config = DamageAdaptation.getEntityConfig(this);
        if (config != null) {
            int minKills = config.getMinimumKillCount();
            // With a minimum of 2, the refill happens while getDeathCount returns 0 or 1, and once
            // it returns 2 the call goes on to the death path below.
            if (minKills > 0) {
                int currentDeaths = DamageAdaptation.getDeathCount(this);
                if (currentDeaths < minKills) {
                    DamageAdaptation.recordDeath(this);
                    this.m_21153_(this.m_21233_());
                    return;
                }
            }
        }
        if (this.m_21224_()) {
            super.m_6667_(source);
            onDeath(source);
        }
    }

    @Override
    public boolean m_7998_(Entity vehicle, boolean force) {
        // Returns false for Boat and Minecart arguments and defers to super for everything else.
        if (vehicle instanceof Boat || vehicle instanceof Minecart) {
            return false;
        }
        return super.m_7998_(vehicle, force);
    }

    @Override
    protected boolean m_7341_(Entity entity) {
        // Applies the same Boat and Minecart refusal to this check.
        if (entity instanceof Boat || entity instanceof Minecart) {
            return false;
        }
        return super.m_7341_(entity);
    }
}
