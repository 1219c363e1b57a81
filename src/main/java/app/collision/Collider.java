package app.collision;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * A collision shape: a polygon of the map (Collider3), a box around an entity (Collider2) or the bounding boxes of a
 * skeleton (Camera). Each kind names itself in its field, so a test can pick the other shape's kind.
 */
public abstract class Collider {

    public Collider3 polygonCollider;
    public Collider2 rectCollider;
    public Camera boundsCollider;

    /** the box around the shape in world coordinates */
    public Rect bounds = new Rect();
    /** the last point found inside the shape */
    public float lastX, lastY;
    /** the collision layer the shape is listed in (pickUpLayer, springLayer, interactableLayer...) */
    public String layer;

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public abstract void update();

    public abstract void draw(PolygonSpriteBatch batch, Vector2 cameraOffset);

    public abstract float getWidth();

    public abstract float getHeight();

    public abstract boolean contains(float x, float y);

    public abstract boolean intersects(Collider other);

    public void rebuild() {
        update();
    }
}
