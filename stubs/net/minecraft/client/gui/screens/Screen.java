// Stand-in for Minecraft's Screen: whether Shift is held (set by the host).
package net.minecraft.client.gui.screens;

public class Screen {
    public static boolean shiftDown;

    /**
     * Reads this field, not the keyboard as Minecraft does.
     */
    public static boolean m_96638_() { return shiftDown; }
}
