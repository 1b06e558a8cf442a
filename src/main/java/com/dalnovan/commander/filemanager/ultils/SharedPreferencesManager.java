/*
 * Static getters and setters that store each setting under its own key in the default
 * SharedPreferences for the given Context. Setters use apply, which updates the in-memory values
 * at once and writes them to disk in the background without reporting the result. Each getter
 * supplies its own default when the key is unset. Favor and recent are kept as raw JSON strings,
 * which callers must serialise and parse themselves.
 */
package com.dalnovan.commander.filemanager.ultils;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPreferencesManager {

    /**
     * These key strings are the stored identities. Renaming one orphans any value already saved
     * under the old key.
     */
    private static final String KEY_HIDDEN = "key_hidden";
    private static final String KEY_LIST = "key_list";
    private static final String KEY_RATE = "key_rate";
    private static final String KEY_FAVOR = "key_favor";
    private static final String KEY_RECENT = "key_recent";
    private static final String KEY_SORT = "key_sort";
    private static final String KEY_URI_SD = "key_uri_sd";

    public static void setHidden(Context context, boolean isHidden) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_HIDDEN, isHidden).apply();
    }

    public static boolean getHidden(Context context) {
        // Defaults to false, so hidden entries start off.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_HIDDEN, false);
    }

    public static void setList(Context context, boolean isList) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_LIST, isList).apply();
    }

    public static boolean getList(Context context) {
        // Defaults to true, unlike the other boolean settings here.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_LIST, true);
    }

    public static void setRate(Context context, boolean isRate) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_RATE, isRate).apply();
    }

    public static boolean getRate(Context context) {
        // Defaults to false until setRate stores true.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_RATE, false);
    }

    public static void setFavor(Context context, String json) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_FAVOR, json).apply();
    }

    public static String getFavor(Context context) {
        // Defaults to an empty JSON array, so a parser gets a valid empty list before anything is
        // saved. getRecent does the same.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_FAVOR, "[]");
    }

    public static void setRecent(Context context, String json) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_RECENT, json).apply();
    }

    public static String getRecent(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_RECENT, "[]");
    }

    public static void setSort(Context context, String sort) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_SORT, sort).apply();
    }

    public static String getSort(Context context) {
        // Defaults to "nameaz". setSort stores any string without checking it.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_SORT, "nameaz");
    }

    public static void setUriSd(Context context, String uri) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_URI_SD, uri).apply();
    }

    public static String getUriSd(Context context) {
        // Defaults to an empty string when no URI has been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_URI_SD, "");
    }


}
