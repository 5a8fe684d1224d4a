// Stand-in for the parent mod's ModEffects: its effects, each made once on first use.
package org.evsazo.epca.impl.overworld.registry;

import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffect;

public class ModEffects {
    public static final Supplier<MobEffect> BLEEDING = effect("bleeding");
    public static final Supplier<MobEffect> SOLIDIFY = effect("solidify");
    public static final Supplier<MobEffect> NEEDLER = effect("needler");
    public static final Supplier<MobEffect> RAGE = effect("rage");
    public static final Supplier<MobEffect> FEAR = effect("fear");
    public static final Supplier<MobEffect> CONTEMPT_INORGANIC = effect("contempt_inorganic");

    private static Supplier<MobEffect> effect(String name) {
        MobEffect effect = new MobEffect(name);
        return () -> effect;
    }
}
