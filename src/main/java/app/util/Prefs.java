package app.util;

/**
 * The extension's own preferences ("com.taltavik.extension", Utility.getExtensionPrefs()): the campaign referrer
 * CampaignReceiver stores, the experiments' counts and the ads switch. The game's settings are game.graphics.Prefs.
 */
public class Prefs {

    public static String getString(String key, String defaultValue) {
        return Utility.getPref(key, defaultValue);
    }

    public static String get(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        Utility.putPref(key, value);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void remove(String key) {
        Utility.getExtensionPrefs().edit().remove(key).apply();
    }
}
