// Stand-in for Minecraft 1.20.1's Mob: goals registered at construction on the server, and a server AI step that runs
// the target selector, the goal selector and customServerAiStep.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    protected PathNavigation f_21344_;
    protected int f_21364_;
    private final LookControl lookControl = new LookControl(this);
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21344_ = new PathNavigation(this, level);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0);
    }

    protected void m_8099_() {
    }

    public LivingEntity m_5448_() { return target; }

    public void m_6710_(LivingEntity target) { this.target = target; }

    public PathNavigation m_21573_() { return f_21344_; }

    public LookControl m_21563_() { return lookControl; }

    /**
     * Unlike Minecraft's server step, which also ticks the navigation and the move, look and jump
     * controls, this one runs only both selectors and m_8024_.
     */
    @Override
    protected final void m_6140_() {
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        m_8024_();
    }

    protected void m_8024_() {
    }
}
