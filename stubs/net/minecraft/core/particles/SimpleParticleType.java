// Stand-in for Minecraft 1.20.1's SimpleParticleType: a particle known by name.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
    private final String name;

    SimpleParticleType(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
