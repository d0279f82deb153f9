// Stand-in for Minecraft's ParticleTypes: the sweep-attack particle the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123766_ = new ParticleOptions();
}
