// Stand-in for Minecraft's Mth: clamp and floor.
package net.minecraft.util;

public class Mth {
    public static double m_14008_(double value, double min, double max) { return value < min ? min : Math.min(value, max); }

    public static int m_14107_(double value) { return (int) Math.floor(value); }
}
