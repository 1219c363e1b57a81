/*
 * Caches fonts in a map keyed by path, so each is built once. When loading throws IOException, the
 * font is not stored and null is returned, so the next call tries again.
 */
package app.game.collision;

import java.io.IOException;

import app.collision.BitmapFont;
import game.graphics.StringMap;

/** Loads the bitmap fonts by path, each once. */
public class FontFactory {

    public static FontFactory instance = new FontFactory();

    public StringMap<String, BitmapFont> fonts = new StringMap<String, BitmapFont>();

    public BitmapFont loadFont(String path) {
        BitmapFont font = fonts.get(path);
        if (font == null) {
            try {
                font = new BitmapFont(path);
                fonts.put(path, font);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return font;
    }
}
