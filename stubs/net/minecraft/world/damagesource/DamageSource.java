// Stand-in for Minecraft's DamageSource: what caused a hit, with the causing entity or null.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String type;
    private final Entity entity;

    public DamageSource(String type, Entity entity) {
        this.type = type;
        this.entity = entity;
    }

    public Entity m_7639_() { return entity; }

    @Override
    public String toString() { return type; }
}
