// Stand-in for Minecraft's Component: text that is translatable, literal or empty, with a style and
// appended parts; getString renders it through the loaded language.
package net.minecraft.network.chat;

public abstract class Component {
    public static MutableComponent m_237115_(String key) { return new MutableComponent(key, null, new Object[0]); }

    public static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(key, null, args); }

    public static MutableComponent m_237113_(String text) { return new MutableComponent(null, text, new Object[0]); }

    public static MutableComponent m_237119_() { return m_237113_(""); }

    public abstract Style m_7383_();

    public abstract MutableComponent m_6881_();

    public abstract String getString();
}
