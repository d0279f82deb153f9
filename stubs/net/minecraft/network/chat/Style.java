// Stand-in for Minecraft's Style: a text colour (null when unset) and an italic flag.
package net.minecraft.network.chat;

public record Style(TextColor color, Boolean italic) {
    public static final Style EMPTY = new Style(null, null);

    public TextColor m_131135_() { return color; }

    public Style m_131155_(Boolean italic) { return new Style(color, italic); }

    public boolean isItalic() { return Boolean.TRUE.equals(italic); }
}
