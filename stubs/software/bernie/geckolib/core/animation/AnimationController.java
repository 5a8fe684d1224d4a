// Stand-in for GeckoLib 4's AnimationController: its state handler picks the current animation; a triggered one plays
// only if it was registered here as triggerable. No timing or keyframes.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoEntity> {
    private final String name;
    private final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private RawAnimation currentRawAnimation;
    private RawAnimation triggeredAnimation;

    /**
     * The animatable and transition time are ignored, so there is no blending between animations.
     */
    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.name = name;
        this.stateHandler = animationHandler;
    }

    public String getName() { return name; }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation == null) return false;
        triggeredAnimation = animation;
        return true;
    }

    public RawAnimation getTriggeredAnimation() { return triggeredAnimation; }

    public void setAnimation(RawAnimation animation) { this.currentRawAnimation = animation; }

    public RawAnimation getCurrentRawAnimation() { return currentRawAnimation; }

    /** One animation frame: the state handler runs with this controller. */
    public PlayState process(AnimationState<T> state) {
        state.withController(this);
        return stateHandler.handle(state);
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoEntity> {
        PlayState handle(AnimationState<A> state);
    }
}
