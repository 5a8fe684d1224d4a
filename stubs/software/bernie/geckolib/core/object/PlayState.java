// Stand-in for GeckoLib 4's PlayState (not served by any registry).
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE, STOP
}
