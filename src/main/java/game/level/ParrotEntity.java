/*
 * The parrot loops its stand animation until the hero comes near. From then on update flies it
 * away from the hero at a fixed velocity each frame and flags it removed once it has risen more
 * than 800 units above its start. The base Entity update runs after this in every frame.
 */
package game.level;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;

import app.collision.AnimationState;
import app.collision.Entity;
import app.collision.Vector2;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;

/**
 * A parrot sitting in the scenery; it flies away when the hero comes near and is gone once out of the view.
 */
public class ParrotEntity extends Entity {

    /**
     * The test is a square, not a circle: both the x and the y distance must be under this, so a
     * hero 150 across and 150 down still scares the bird.
     */
    public static final float SCARE_DISTANCE = 200.0f;

    public boolean flying;
    public float startY;

    public ParrotEntity(float x, float y, StringMap<String, String> properties) {
        // This constructor uses the shared parrot atlas, the shared skeleton data and the stand
        // animation from GameConfig.
        this(x, y, properties, Assets.parrotAtlas, Assets.parrotData, GameConfig.animStand5);
    }

    public ParrotEntity(float x, float y, StringMap<String, String> properties, TextureAtlas atlas, SkeletonData data, int standAnim) {
        type = 482;
        position = new Vector2(x, y);
        velocity = new Vector2();
        startY = y;
        attributes = properties;
        animState = new AnimationState(this, new SkeletonDrawer(this, atlas, data));
        animState.setAnimation(standAnim, true, -1);
    }

    /** true once the hero is near enough to scare the bird */
    public boolean heroNear() {
        Entity hero = GameplayScreen.player;
        // With no hero nothing is near, so flyAway, which reads the hero without a null check, is
        // only reached when a hero exists.
        return hero != null && Math.abs(hero.position.x - position.x) < SCARE_DISTANCE && Math.abs(hero.position.y - position.y) < SCARE_DISTANCE;
    }

    public void flyAway() {
        flying = true;
        // The bird flies away from the hero: a hero on its left sends it right at +4, and a hero
        // at the same x sends it left at -4.
        velocity.x = GameplayScreen.player.position.x < position.x ? 4.0f : -4.0f;
        velocity.y = -3.0f;
        // The skeleton is flipped exactly when the bird moves right, so it faces its direction of
        // flight.
        animState.drawer.skeleton.setFlipX(velocity.x > 0);
        animState.setAnimation(GameConfig.animFly, true, -1);
    }

    @Override
    public void update() {
        // Once flying is set it never clears, so the scare check stops and the bird keeps its
        // first direction.
        if (!flying && heroNear()) {
            flyAway();
        }
        if (flying) {
            position.x += velocity.x;
            position.y += velocity.y;
            // Y grows downward here, so a velocity.y of -3 rises. 800 units above the start is
            // reached after about 267 frames of flight.
            if (startY - position.y > 800.0f) {
                removed = true;
            }
        }
        super.update();
    }
}
