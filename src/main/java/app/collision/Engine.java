package app.collision;

import com.badlogic.gdx.utils.Disposable;

import game.graphics.Bitmap2;

import java.util.ArrayList;

/**
 * The graphics resources the game has loaded (images, atlases), so that they can all be let go when the game
 * restarts.
 */
public class Engine {

    public static boolean running;
    public static ArrayList<Object> resources = new ArrayList<Object>();

    public static synchronized void register(Object resource) {
        if (resource != null) resources.add(resource);
    }

    /** sets up the image and atlas store at the start */
    public static void preloadAssets() {
        if (!running) {
            Bitmap2.initialize();
            running = true;
        }
    }

    public static synchronized void reset() {
        for (int i = 0; i < resources.size(); i++) {
            Object r = resources.get(i);
            try {
                if (r instanceof Bitmap2) ((Bitmap2) r).dispose2();
                else if (r instanceof Disposable) ((Disposable) r).dispose();
            } catch (Exception e) {
                // already let go
            }
        }
        resources.clear();
    }
}
