// Stand-in for Minecraft's WorldBorder: a square of the given size around its centre, the default
// border until the host moves it.
package net.minecraft.world.level.border;

public class WorldBorder {
    public double centerX;
    public double centerZ;
    public double size = 59999968.0;

    public double m_61955_() { return centerX - size / 2.0; }

    public double m_61956_() { return centerZ - size / 2.0; }

    public double m_61957_() { return centerX + size / 2.0; }

    public double m_61958_() { return centerZ + size / 2.0; }
}
