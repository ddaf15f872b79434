/*
 * Loads typefaces from the app's assets fonts folder and caches them by file name in a static
 * Hashtable.
 */
package com.evberia.lite.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontLoader {
    private static final String tag = FontLoader.class.getSimpleName();
    private static Hashtable<String, Typeface> cache = new Hashtable<String,Typeface>();

    public static Typeface loadFont(final Context aContext, final String name) {
        // A failed load is not cached, so each later call with the same name tries the asset
        // again, and any exception yields Typeface.DEFAULT.
        Typeface tf = cache.get(name);

        if(tf == null) {
            try {
                tf = Typeface.createFromAsset(aContext.getAssets(), "fonts/" + name);
            } catch (Exception e) {
                new StringBuilder("[UtilsFonts] getFont : ").append(e.toString());
                return Typeface.DEFAULT;
            } // try

            if(tf != null)
                cache.put(name, tf);
        }

        if (tf == null)
            tf = Typeface.DEFAULT;

        return tf;
    }
}
