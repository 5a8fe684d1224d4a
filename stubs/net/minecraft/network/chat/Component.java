// Stand-in for Minecraft 1.20.1's Component: a translation key.
package net.minecraft.network.chat;

public class Component {
    private final String text;

    private Component(String text) { this.text = text; }

    public static Component m_237115_(String key) { return new Component(key); }

    /** The translation key itself: the stand-in loads no language. */
    public String getString() { return text; }

    @Override
    public boolean equals(Object o) { return o instanceof Component c && c.text.equals(text); }

    @Override
    public int hashCode() { return text.hashCode(); }
}
