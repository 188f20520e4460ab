/*
 * Android Resources subclass whose getText can swap packaged strings for runtime replacements or
 * for resource entry names. Both switches are shared static fields, so they affect every instance
 * and every later lookup.
 */
package app.resources;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Map;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class PlaceholderResources extends Resources {
    /**
     * Checked on every getText call; entry names containing "ClassName" or "className" still
     * resolve normally even when this is on.
     */
    public static boolean showResourceKeys;
    /**
     * Keyed by resource entry name, and values are cast to String; a null map or a missing key
     * falls back to the packaged text.
     */
    public static Map overrideTexts;

    public PlaceholderResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }

    // Texts from overrideTexts win over the packaged ones; "{{...}}" placeholders become "%s".
    // With showResourceKeys on, the entry name itself is returned instead.
    @Override
    public final CharSequence getText(int id) {
        String entryName = getResourceEntryName(id);
        Map texts = overrideTexts;

        CharSequence text = null;
        if (texts != null) {
            text = (String) texts.get(entryName);
        }
        if (text == null) {
            text = super.getText(id);
        }
        // Placeholders must have no "{" between the double braces: "Hi {{name}}!" becomes "Hi
        // %s!", while "{{a{b}}" is left unchanged.
        return (showResourceKeys && entryName != null && !entryName.contains("ClassName") && !entryName.contains("className")) ? entryName : new Regex("\\{\\{[^{]*\\}\\}").replace(text, "%s");
    }
}
