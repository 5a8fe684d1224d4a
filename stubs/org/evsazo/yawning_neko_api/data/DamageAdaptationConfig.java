// Stand-in for the shared API's DamageAdaptationConfig: a minimum kill count.
package org.evsazo.yawning_neko_api.data;

public class DamageAdaptationConfig {
    private final int minimumKillCount;

    public DamageAdaptationConfig(int minimumKillCount) { this.minimumKillCount = minimumKillCount; }

    public int getMinimumKillCount() { return minimumKillCount; }
}
