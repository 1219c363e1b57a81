package app.util;

/** Values the game keeps between sessions, in the game's own preferences. */
public class DataStore {

    public static String get(String key, String defaultValue) {
        return Utility.getAppPrefs(false).getString(key, defaultValue);
    }

    public static void put(String key, String value) {
        Utility.getAppPrefs(false).edit().putString(key, value).apply();
    }
}
