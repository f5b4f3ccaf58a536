/*
 * Applies a font file from assets/fonts to a TextView, loading each distinct file name only the
 * first time and reusing the cached Typeface for every later view.
 */
package com.aldetor.argodflite.font;

import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets fonts from assets/fonts, each loaded once.
 */
public class FontHelper {
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    public static void setFont(TextView view, String fontName) {
        Typeface typeface;
        // Lookup and insert share one lock, so concurrent callers never load one font twice.
        synchronized (typefaces) {
            typeface = typefaces.get(fontName);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/" + fontName);
                typefaces.put(fontName, typeface);
            }
        }
        view.setTypeface(typeface);
    }
}
