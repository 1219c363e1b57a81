package app.collision;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/** A popup drawn over the current screen; while one is active it gets the touches first. */
public abstract class PopupLayer {

    public static PopupLayer active;

    public abstract void paint(PolygonSpriteBatch batch);

    /** true when the popup used the touch */
    public abstract boolean handleTouch(int x, int y);
}
