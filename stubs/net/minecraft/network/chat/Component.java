// Stand-in for the game's chat Component: literal or translated text; LANGUAGE holds the loaded translations.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;

public class Component {
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String text;
    private final Object[] args;
    private final boolean translated;

    private Component(String text, Object[] args, boolean translated) {
        this.text = text;
        this.args = args;
        this.translated = translated;
    }

    public static Component literal(String text) {
        return new Component(text, new Object[0], false);
    }

    /** An untranslated key reads as the key itself. */
    public static Component translatable(String key, Object... args) {
        return new Component(key, args, true);
    }

    public static Component m_237113_(String text) { return literal(text); }
    public static Component m_237115_(String key) { return translatable(key); }
    public static Component m_237119_() { return literal(""); }

    /** Colours are not kept: only the text is shown. */
    public Component withStyle(ChatFormatting style) {
        return this;
    }

    public String getString() {
        if (!translated) return text;
        return String.format(LANGUAGE.getOrDefault(text, text),
                Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray());
    }
}
