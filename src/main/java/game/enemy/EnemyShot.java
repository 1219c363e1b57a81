/*
 * Moves an enemy shot by a fixed velocity each frame and draws it turned along its flight. It ends
 * the shot when its life runs out, when it meets a wall or when it touches the hero. update moves
 * the shot before syncing the collider, and removal is only a flag set by update and onCollide.
 */
package game.enemy;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.Collider2;
import app.collision.Collider3;
import app.collision.Entity;
import app.collision.Vector2;
import game.graphics.Bitmap2;
import game.level.GameplayScreen;

/**
 * A shot of an enemy (a pea, a cactus thorn, a porcupine spike, an egg): its image flies straight on, hurts the hero it
 * hits and is gone when it hits a wall or after three seconds.
 */
public class EnemyShot extends EnemyBase {

    public Bitmap2 image;
    /**
     * Frames left. update counts it down and flags the shot once it drops below zero, so 180 lasts
     * 181 unpaused updates.
     */
    public int life = 180;

    public EnemyShot(float x, float y, float speedX, float speedY, Bitmap2 image, EnemyBase shooter) {
        super(236, 1, 1, -1, -1, -1, -1);
        this.image = image;
        this.owner = shooter;
        position = new Vector2(x, y);
        velocity = new Vector2(speedX, speedY);
        // Degrees of the flight direction, so a speed of (0, 3) gives 90; render turns the image
        // by it.
        rotation = (float) Math.toDegrees(Math.atan2(speedY, speedX));
        collider = new Collider2(this, image.getWidth(), image.getHeight());
        initFlags();
        initPosition(-1, x, y);
        stompable = false;
        needsReset = false;
    }

    @Override
    public void update() {
        if (paused || frozen) {
            return;
        }
        position.x += velocity.x;
        position.y += velocity.y;
        Collider3 wall = GameplayScreen.gameWorld.pickColliderMasked(position.x, position.y, 128);
        // Walls marked secretArea let the shot through.
        if (--life < 0 || (wall != null && !wall.secretArea)) {
            removed = true;
        }
        collider.update();
    }

    @Override
    public boolean onCollide(Entity other) {
        // The removed check keeps a shot from striking the hero a second time before it is gone.
        if (other.type == 100 && !removed) {
            strikePlayer();
            removed = true;
        }
        return false;
    }

    @Override
    public void render(PolygonSpriteBatch batch, Vector2 offset) {
        // Subtracting half the image size makes position the centre of the image, which is also
        // the point it turns about.
        Bitmap2.draw(batch, image, (int) (position.x - offset.x - image.getWidth() / 2), (int) (position.y - offset.y - image.getHeight() / 2),
                -1, -1, -1, -1, 255, 255, 255, 255, image.getWidth() / 2, image.getHeight() / 2, rotation, 1, 1);
    }
}
