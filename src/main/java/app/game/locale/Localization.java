/*
 * Translates English texts into the chosen language. The language's table is loaded on first use
 * and held until the language changes; English skips the table altogether.
 */
package app.game.locale;

import game.graphics.ResourceLoader;
import game.graphics.StringMap;

import app.tools.Log2;

/**
 * The language of the game's texts. English texts are the keys; another language reads its translations from
 * "localization/<language>.txt" (lines "english text=translated text"), and a text without one stays English.
 */
public class Localization {

    public enum Language {english, spanish}

    private static Language language = Language.english;
    private static StringMap<String, String> translations;

    public static Language getLanguage() {
        return language;
    }

    public static Language getCurrentLanguage() {
        return language;
    }

    /**
     * Dropping the table makes the next localize load the new language's file.
     */
    public static synchronized void setLanguage(Language newLanguage) {
        language = newLanguage;
        translations = null;
    }

    public static synchronized String localize(String text) {
        if (text == null || language == Language.english) return text;
        if (translations == null) translations = load(language);
        return translations.get(text, text);
    }

    public static String translate(String text) {
        return localize(text);
    }

    private static StringMap<String, String> load(Language language) {
        StringMap<String, String> table = new StringMap<String, String>();
        String path = "localization/" + language.name() + ".txt";
        try {
            // A missing file leaves the table empty, so every text stays English; a failure midway
            // keeps the lines read so far.
            if (!ResourceLoader.exists(path)) return table;
            for (String line : ResourceLoader.load(path).split("\n")) {
                int eq = line.indexOf('=');
                // Splitting at the first '=' lets the translation itself contain '='. A line with
                // no key before the '=' is skipped, and any \r is removed from the value, so
                // "Play=Jugar\r" maps Play to Jugar.
                if (eq > 0) table.put(line.substring(0, eq), line.substring(eq + 1).replace("\r", ""));
            }
        } catch (Exception e) {
            Log2.logException("Localization->load " + path, e);
        }
        return table;
    }
}
