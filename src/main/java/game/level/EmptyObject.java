package game.level;

import app.collision.Collider2;
import app.collision.Entity;
import app.collision.Vector2;
import game.graphics.StringMap;

/**
 * An invisible rectangle of the map: other objects may belong to it and subclasses react to the hero entering it.
 * The bounds are its corners relative to the position (x1, y1, x2, y2).
 */
public class EmptyObject extends Entity {

    public float[] bounds;

    public EmptyObject(float x, float y, float[] bounds, StringMap<String, String> properties) {
        position = new Vector2(x, y);
        this.bounds = bounds;
        attributes = properties;
        collider = new Collider2(this, Math.abs(bounds[2] - bounds[0]), Math.abs(bounds[3] - bounds[1]));
        updateBounds();
    }
}
