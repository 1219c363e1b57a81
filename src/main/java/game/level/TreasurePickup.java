/*
 * CandyPickup variant that flies rather than bobbing. create builds one with no properties,
 * launches it toward the player on a 60-degree arc and adds it to the world's dynamicObjects and
 * enemies lists. The overriding update skips the parent's bobbing, path, bobber and child-spawn
 * logic and its beginFrame/endFrame calls. Instead it integrates velocity scaled by gravity,
 * adding downward acceleration unless ballistic is set, and removes the pickup once the inherited
 * onCollide marks it collected.
 */
package game.level;

import app.collision.Entity;
import app.collision.MathUtils;
import app.collision.Vector2;
import game.graphics.StringMap;
import app.tools.Log2;

public class TreasurePickup extends CandyPickup
{
    public float gravity;
    public boolean ballistic;
    public Entity owner;

    public TreasurePickup(float x, float y, int kind, StringMap<String, String> properties) {
        super(x, y, kind, properties);
        this.gravity = 0.5f;
    }

    public static TreasurePickup create(float x, float y, int kind) {
        TreasurePickup pickup = new TreasurePickup(x, y, kind, null);
        // The pickup is recorded as its own owner.
        pickup.owner = pickup;
        launchToward(x, y, pickup);
        registerPickup(pickup);
        return pickup;
    }

    public void applyGravity() {
        // With gravity 0.5, velocity.y grows by 0.25 each frame, and position.y moves by half the
        // velocity.
        this.velocity.y += 0.5f * this.gravity;
        this.position.y += this.velocity.y * this.gravity;
    }

    @Override
    public void update() {
        // Ballistic pickups move in a straight line with no acceleration.
        if (this.ballistic) {
            this.position.x += this.velocity.x * this.gravity;
            this.position.y += this.velocity.y * this.gravity;
        }
        else {
            this.position.x += this.velocity.x * this.gravity;
            this.applyGravity();
        }
        this.collider.update();
        this.animState.update();
        try {
            // The scale is forced to 1.5 every frame; a failure is logged and does not stop the
            // update.
            this.animState.drawer.skeleton.getRootBone().setScale(1.5f);
            this.scaleX = this.scaleY = 1.5f;
        }
        catch (Exception ex) {
            Log2.log("Error While applying scale in TreasurePickUp");
        }
        if (this.collected) {
            super.removed = true;
        }
    }

    public static void registerPickup(final TreasurePickup pickup) {
        GameplayScreen.gameWorld.dynamicObjects.add(pickup);
        GameplayScreen.gameWorld.enemies.add(pickup);
    }

    // Launches the pickup at 60 degrees on an arc toward the player's position.
    public static void launchToward(final float x, final float y, final TreasurePickup pickup) {
        // The target is a copy of the player's position taken at launch time.
        final Vector2 target = new Vector2(GameplayScreen.player.position);
        final float dx = Math.abs(target.x - x);
        final float dy = Math.abs(target.y - y);
        final double horizontal = dx;
        final double denominator = dx * MathUtils.tanDeg(60.0f) + dy;
        final double secant = 1.0f / MathUtils.cosDeg(60.0f);
        // Example: for dx = 100 and dy = 0, the denominator is 100 × tan 60 ≈ 173.2, the root is
        // √(2500 / 173.2) ≈ 3.80 and the secant is 2. That gives a launch speed of about 7.60 and
        // a velocity of about (3.80, -6.58).
        final double root = Math.sqrt((float)(0.25 * horizontal * horizontal / denominator));
        final float launchSpeed = (float)(secant * root);
        pickup.velocity = new Vector2(launchSpeed * MathUtils.cosDeg(60.0f), -launchSpeed * MathUtils.sinDeg(60.0f));
        final Vector2 position = pickup.position;
        // The launch is mirrored on X when the pickup starts to the right of the player.
        if (position.x > target.x) {
            final Vector2 velocity = pickup.velocity;
            velocity.x *= -1.0f;
        }
    }

    @Override
    public boolean onCollide(final Entity entity) {
        Log2.log("Collision");
        return super.onCollide(entity);
    }
}
