/*
 * Keeps an axis-aligned box centred on its owner's position and copies it into the inherited
 * bounds for debug drawing. The constructor runs update() once, so the box is usable at once;
 * after the owner moves, update() must run again before contains or intersects see the new place.
 */
package app.collision;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

/**
 * A box centred on an entity. Its size is given, or, when not given, the size of the entity's animation.
 */
public class Collider2 extends Collider {

    public Entity owner;
    public float width, height;
    public float minX, maxX, minY, maxY;

    public Collider2(Entity owner) {
        this(owner, 0, 0);
    }

    public Collider2(Entity owner, float width, float height) {
        this.owner = owner;
        this.width = width;
        this.height = height;
        rectCollider = this;
        update();
    }

    @Override
    public void update() {
        float w = width, h = height;
        // A zero or negative size falls back to the animation size times the absolute scale, so a
        // mirrored owner with scaleX -2 and animation width 40 still gets w 80.
        if ((w <= 0 || h <= 0) && owner.animState != null) {
            w = owner.animState.getWidth() * Math.abs(owner.scaleX);
            h = owner.animState.getHeight() * Math.abs(owner.scaleY);
        } else {
            // an owner drawn without a skeleton (a candy's frames) gives its size as a negative offset
            w = Math.abs(w);
            h = Math.abs(h);
        }
        // An owner at (100, 50) with size 20 by 10 gives x 90..110 and y 45..55.
        minX = owner.position.x - w / 2;
        maxX = owner.position.x + w / 2;
        minY = owner.position.y - h / 2;
        maxY = owner.position.y + h / 2;
        bounds.left = minX;
        bounds.right = maxX;
        bounds.top = minY;
        bounds.bottom = maxY;
    }

    @Override
    public void draw(PolygonSpriteBatch batch, Vector2 cameraOffset) {
        bounds.drawOutline(batch, null, cameraOffset, 0, 255, 0, 255, 1);
    }

    @Override
    public float getWidth() {
        return maxX - minX;
    }

    @Override
    public float getHeight() {
        return maxY - minY;
    }

    @Override
    public boolean contains(float x, float y) {
        return x >= minX && x <= maxX && y >= minY && y <= maxY;
    }

    @Override
    public boolean intersects(Collider other) {
        if (other == null) return false;
        // Touching edges count as a hit; any other shape runs its own intersects with this box as
        // the argument.
        if (other.rectCollider != null) {
            Collider2 o = other.rectCollider;
            return minX <= o.maxX && maxX >= o.minX && minY <= o.maxY && maxY >= o.minY;
        }
        if (other.polygonCollider != null) {
            return other.polygonCollider.intersects(this);
        }
        if (other.boundsCollider != null) {
            return other.boundsCollider.intersects(this);
        }
        return false;
    }
}
