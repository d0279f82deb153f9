// Stand-in for Minecraft's ChatFormatting: the text colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    BLUE(0x5555FF), GRAY(0xAAAAAA), DARK_PURPLE(0xAA00AA), GOLD(0xFFAA00), GREEN(0x55FF55);

    private final int color;

    ChatFormatting(int color) { this.color = color; }

    public Integer m_126665_() { return color; }
}
