// Stand-in for Minecraft's Entity: a unique id, a level, a position and rotation, a tick count and
// Forge's persistent data, and the invulnerability ticks left after a hit.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId = 1;

    public final EntityType type;
    public int f_19797_;
    public int f_19802_;
    private final int id = nextId++;
    private final CompoundTag persistentData = new CompoundTag();
    private Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;

    protected Entity(EntityType type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int m_19879_() { return id; }

    public Level m_9236_() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public CompoundTag getPersistentData() { return persistentData; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public BlockPos m_20183_() { return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)); }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public float m_20205_() { return type.width; }

    public float m_20206_() { return type.height; }

    public AABB m_20191_() {
        double w = type.width / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.height, z + w);
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public void m_6021_(double x, double y, double z) { setPos(x, y, z); }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    /**
     * Only counts the tick here; Minecraft's Entity.tick also runs baseTick, which handles fire,
     * portals, fluid pushing and falling out of the world.
     */
    public void tick() { f_19797_++; }
}
