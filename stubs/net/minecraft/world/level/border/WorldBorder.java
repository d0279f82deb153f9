// Stand-in for Minecraft's WorldBorder: the default border.
package net.minecraft.world.level.border;

public class WorldBorder {
    public double m_61955_() { return -29999984.0; }

    public double m_61956_() { return -29999984.0; }

    public double m_61957_() { return 29999984.0; }

    public double m_61958_() { return 29999984.0; }
}
