package app.level.overlay;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/** A layer drawn over every screen (outside the developer mode); while one is shown it gets the touches first. */
public abstract class Overlay {

    public static Overlay active;

    public static void paint(PolygonSpriteBatch batch) {
        if (active != null) active.draw(batch);
    }

    /** true when the shown layer used the touch */
    public static boolean handleTouch(int x, int y) {
        return active != null && active.touched(x, y);
    }

    public abstract void draw(PolygonSpriteBatch batch);

    public abstract boolean touched(int x, int y);
}
