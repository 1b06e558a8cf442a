/*
 * Loads typefaces from the app's asset fonts folder by file name and keeps each one in a static
 * map, so each font file is read at most once per process.
 */
package com.dalnovan.commander.filemanager.customs;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    private static HashMap<String, Typeface> fontCache = new HashMap<>();

    public static Typeface getTypeface(String prefixName, Context context) {
        Typeface tf = fontCache.get(prefixName);
        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + prefixName);
            } catch (Exception e) {
                // On a failed load, null is returned and nothing is cached, so the next call with
                // the same name tries the asset again.
                return null;
            }
            fontCache.put(prefixName, tf);
        }
        return tf;
    }
}
