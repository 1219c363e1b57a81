package app.collision;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.tools.Log2;
import game.graphics.Bitmap2;
import game.graphics.SkeletonDrawer;

/**
 * A living object of the level (hero, enemies, platforms, pickups...): a skeleton animation, a collider, motion and
 * the contact hook the physics step calls when its collider meets another entity's.
 */
public class Entity extends GameObject {

    public AnimationState animState;
    public Collider collider;

    public float speed;
    public int health;
    public int damage;
    /** how many hits (thrown fruits) the entity has taken */
    public int hits;
    public boolean onGround;
    public boolean solid;
    public boolean hostile;
    public boolean physical;
    public boolean active;
    public boolean hidden;
    public boolean frozen;
    /** how the entity meets the ground: standing on top of something, sliding down, landing */
    public boolean onTop, sliding, landing;

    /** the map resets the entity when the hero restarts from a checkpoint */
    public boolean needsReset = true;
    /** a pinned entity keeps its state over a restart */
    public boolean pinned;
    /** the hero can pick the entity up and carry it (detachable) or ride on it (grabbable) */
    public boolean detachable, grabbable;

    public Entity() {
        super();
    }

    @Override
    public void update() {
        if (animState != null) animState.update();
        if (collider != null) collider.update();
    }

    @Override
    public void updateBounds() {
        float w = 0, h = 0;
        if (collider != null) {
            w = collider.getWidth();
            h = collider.getHeight();
        } else if (animState != null) {
            w = animState.getWidth() * Math.abs(scaleX);
            h = animState.getHeight() * Math.abs(scaleY);
        }
        left = minX = position.x - w / 2;
        right = maxX = position.x + w / 2;
        top = minY = position.y - h / 2;
        bottom = maxY = position.y + h / 2;
    }

    @Override
    public void render(PolygonSpriteBatch batch, Vector2 cameraOffset) {
        if (animState != null && animState.drawer != null) {
            SkeletonDrawer.draw(batch, animState.drawer.skeleton, cameraOffset);
        }
    }

    @Override
    public void drawDebug(PolygonSpriteBatch batch, Vector2 cameraOffset) {
        if (collider != null) collider.draw(batch, cameraOffset);
    }

    /** the entity's name beside it, while the debug drawing is on */
    public void drawInfo(PolygonSpriteBatch batch, Vector2 cameraOffset) {
        if (Log2.debugDraw) {
            Bitmap2.drawText(batch, name, position, cameraOffset);
        }
    }

    /** contact with another entity's collider; true when the contact was used up */
    public boolean onCollide(Entity other) {
        return false;
    }

    /** another object landed on or struck this one */
    public void onHit(GameObject other) {
    }

    /** throws the entity: horizontal speed in the given direction and vertical speed */
    public void launch(float speedX, float speedY, float direction) {
        velocity.x = speedX * direction;
        velocity.y = speedY;
        onGround = false;
    }

    /** frees what the entity holds when the level is left */
    public void deallocate() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDispose() {
    }
}
