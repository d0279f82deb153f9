// Stand-in for Minecraft's MobEffect: a kind of effect, by name (nothing of it is simulated).
package net.minecraft.world.effect;

public record MobEffect(String name) {}
