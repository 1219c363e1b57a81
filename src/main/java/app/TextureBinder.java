package app;

import game.graphics.Bitmap2;

import java.util.ArrayList;

/**
 * Keeps track of the bitmaps the current screen draws (text glyphs bind theirs as they are drawn) and of the screen
 * state flags the menus set. A screen releases the bitmaps it is done with; a screen switch rebinds from scratch.
 */
public class TextureBinder {

    public static boolean enabled = true;
    public static boolean active;
    public static boolean dirty;
    public static boolean rebindRequired;
    public static boolean bannerReady;
    public static boolean pauseReady;
    public static boolean cursorVisible = true;

    private static final ArrayList<Bitmap2> bound = new ArrayList<Bitmap2>();

    /** Start of a frame: a list marked dirty or to be rebound starts over. */
    public static void prepare() {
        if (dirty || rebindRequired) {
            bound.clear();
            dirty = false;
            rebindRequired = false;
        }
    }

    public static void bind(Bitmap2 bitmap) {
        if (enabled && bitmap != null && !bound.contains(bitmap)) bound.add(bitmap);
    }

    public static void release(Bitmap2 bitmap) {
        if (bitmap != null) bound.remove(bitmap);
    }

    /** After a screen switch: the new screen binds what it draws. */
    public static void bindAll() {
        bound.clear();
        dirty = false;
        rebindRequired = false;
        active = true;
    }

    public static boolean isBound(Bitmap2 bitmap) {
        return bound.contains(bitmap);
    }
}
