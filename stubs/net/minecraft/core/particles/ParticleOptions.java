// Stand-in for Minecraft's ParticleOptions: a kind of particle (the stand-in draws none).
package net.minecraft.core.particles;

public class ParticleOptions {}
