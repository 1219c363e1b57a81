/*
 * Builds a platform from map attributes, moves it along its path each frame and drags along the
 * entity that landed on it. onCollide snaps a falling entity of type 100 onto the top and stores
 * it in carried. The next update turns that into heroOn, moves the platform, shifts the carried
 * entity by the same delta and clears carried. Carrying therefore lasts only while contact is
 * renewed every frame. Subclasses change the motion through move and turn carrying off through
 * canCarry.
 */
package game.level.actor;

import app.collision.AnimationState;
import app.collision.Collider2;
import app.collision.Entity;
import app.collision.Vector2;
import game.graphics.SkeletonDrawer;
import game.graphics.StringMap;
import game.level.Assets;
import game.level.GameConfig;

/**
 * A raft moving along the path it belongs to (map attributes movementSpeed, pathType loop/pingPong/once) and
 * carrying the hero who lands on it.
 */
public class PathFollowPlatform extends Entity {

    public Vector2 startPosition;
    /**
     * 0 loop, 1 pingPong, 2 once, handed unchanged to the behavior's steer.
     */
    public int pathMode;
    /** the hero standing on the platform this frame, moved along with it */
    public Entity carried;
    public boolean heroOn;

    public PathFollowPlatform(float x, float y, float z, StringMap<String, String> properties) {
        position = new Vector2(x, y, z);
        startPosition = new Vector2(position);
        velocity = new Vector2();
        attributes = properties;
        speed = Float.parseFloat(properties.getOrDefault("movementSpeed", "2"));
        String pathType = properties.getOrDefault("pathType", "loop");
        // Compared ignoring case; any other text, or a missing attribute, gives 0.
        setPathType(pathType.equalsIgnoreCase("pingPong") ? 1 : pathType.equalsIgnoreCase("once") ? 2 : 0);
        initAnimation();
        collider = new Collider2(this);
        updateBounds();
    }

    public void initAnimation() {
        Assets.loadRaft();
        animState = new AnimationState(this, new SkeletonDrawer(this, Assets.raftAtlas, Assets.raftData));
        animState.setAnimation(GameConfig.animAnimation, true, -1);
    }

    public void setPathType(int pathMode) {
        this.pathMode = pathMode;
    }

    /** moves the platform one frame */
    public void move() {
        if (behavior != null) {
            velocity = behavior.steer(position, velocity, speed, pathMode);
            position.x += velocity.x * speed;
            position.y += velocity.y * speed;
        }
    }

    /** true when the hero stands on the platform */
    public boolean canCarry() {
        return true;
    }

    @Override
    public boolean onCollide(Entity other) {
        // Only entities of type 100 are carried, and not while they are moving up (negative y
        // velocity, since top is found by subtracting from y).
        if (other.type != 100 || !canCarry() || other.velocity.y < 0) {
            return false;
        }
        float feet = other.position.y + other.collider.getHeight() / 2.0f;
        float top = position.y - collider.getHeight() / 2.0f;
        // Feet may sit at most 15 units below the top: with top 200, feet at 214 are snapped up
        // and feet at 216 are rejected.
        if (feet > top + 15.0f) {
            return false;
        }
        other.position.y = top - other.collider.getHeight() / 2.0f;
        other.velocity.y = 0;
        other.onGround = true;
        carried = other;
        return true;
    }

    @Override
    public void update() {
        // The position before move is kept so the carried entity moves by exactly the platform's
        // delta: a move from x 100 to 102 shifts it 2.
        float x = position.x, y = position.y;
        // Read before carried is cleared below, so heroOn reflects the contact found since the
        // last update.
        heroOn = carried != null;
        move();
        if (carried != null) {
            carried.position.x += position.x - x;
            carried.position.y += position.y - y;
            carried = null;
        }
        super.update();
    }

    @Override
    public void reset() {
        super.reset();
        // Puts the platform back on its spawn point, at rest.
        position.set(startPosition);
        velocity.set(0, 0);
    }
}
