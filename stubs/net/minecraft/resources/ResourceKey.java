// Stand-in for Minecraft's ResourceKey: a typed id (here only for levels).
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {}
