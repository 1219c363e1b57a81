package game.graphics;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppGlobals;

/**
 * The game's saved settings and progress: the Android preferences "com.taltavik.game" (the file libGDX's
 * Preferences use on Android, and the one Utility reads and clears). Writes are applied at once; save() commits them.
 */
public class Prefs {

    public static final String NAME = "com.taltavik.game";

    private static SharedPreferences prefs() {
        return ((Context) AppGlobals.context).getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static String getString(String key, int defaultValue) {
        return getString(key, "" + defaultValue);
    }

    public static String get(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static String load(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void save(String key, String value) {
        putString(key, value);
        save();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void save() {
        prefs().edit().commit();
    }
}
