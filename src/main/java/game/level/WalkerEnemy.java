/*
 * Heavy box moved by simple physics. Each update applies gravity, checks the collider above, lands
 * on terrain with at most one bounce, and then probes sideways for walls. The landed, moving,
 * launched and bounceCount flags carry state between these steps and across frames, and gravity
 * drops to 0.1 for one frame after a mudSwap hit. While onGround is set, facing follows the
 * player, and wall hits also stop and reposition the player. Landing on a polygon collider can
 * attach the box to a DecorPoly carrier, and launch throws it with an upward kick.
 */
package game.level;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.Animator;
import app.collision.GameMap;
import app.collision.GameObject;
import game.graphics.Bitmap2;
import app.game.player.Player2;
import game.level.scenery.DecorPoly;

/**
 * Carryable object with gravity, bouncing and terrain collision.
 */
public class WalkerEnemy extends app.collision.Entity {

    /**
     * Set false by a wall hit, which blocks the horizontal step in update until a free probe sets
     * it true again.
     */
    public boolean moving;
    /**
     * Set by launch and cleared on landing or on the first hostile hit, so each throw strikes at
     * most once.
     */
    public boolean launched;
    public int facing;
    public float gravity;
    public boolean hitCeiling;
    public app.collision.Vector2 spawnPos;
    public Animator animator;
    /**
     * Skips gravity and horizontal stepping; cleared whenever a probe finds nothing to stand on.
     */
    public boolean landed;
    public boolean pushPending;
    public float colliderWidth, colliderHeight;

    public WalkerEnemy(float x, float y) {
        type = 308;
        position = new app.collision.Vector2(x, y);
        // Copy kept so that reset can restore the spawn point after position has changed.
        spawnPos = new app.collision.Vector2(position);
        animator = new Animator(this);
        Assets.loadHeavyBoxImage();
        animator.setFrames(new Bitmap2[]{
            Assets.heavyBoxImage
        },
                5000);
        colliderHeight = 20;
        colliderWidth = 10;
        collider = new app.collision.Collider2(this, colliderWidth, colliderHeight);
        collider.update();
        velocity = new app.collision.Vector2(0, 0);
        facing = 1;
        active = true;
        // Downward acceleration per frame; update restores it to 0.5 after resetVelocity lowers
        // it.
        gravity = 0.5f;
        layer = 1;
    }

    /**
     * Apply gravity
     */
    public void applyGravity() {
        if (landed) {
            return;
        }
        velocity.y += gravity;
        // Fall speed is capped at 8 per frame, so even a long drop bounces back at no more than
        // 2.4.
        if (velocity.y > 8) {
            velocity.y = 8;
        }
        position.y += velocity.y;
    }

    /**
     * 0 before the first bounce and 1 after it; the next contact stops the box and resets the
     * count to 0.
     */
    public int bounceCount = 0;

    /**
     * Check horizontal collisions
     */
    public boolean moveHorizontally() {
        // The probe sits just past the leading edge plus this frame's step. For example, x 100,
        // width 10, vx 3 and facing 1 give 108.
        float probe = position.x + facing * (collider.getWidth() / 2.0f + velocity.x);
        app.collision.Collider3 hit = GameplayScreen.gameWorld.colliderAt(probe, position.y);
        // ignorePlayer, mudSwap and secretArea colliders never block sideways, and ignoreEnemy
        // counts as open space.
        if (hit != null && !hit.ignorePlayer && !hit.mudSwap && !hit.secretArea) {
            if (hit.ignoreEnemy) {
                moving = true;
                return true;
            }
            if (hit.deathCollider) {
                removed = true;
            }
            float[] crossings = hit.getXCrossingsLimited(position.y);
            // With onGround set, the nearest crossing is taken from the player's x, and the throw
            // animation skips the wall response entirely.
            if (onGround) {
                probe = GameplayScreen.player.position.x;
                if (GameplayScreen.player.animState.current == GameConfig.animPickedUpThrow) {
                    return true;
                }
            }
            float collisionX = app.collision.MathUtils.nearestValue(crossings, probe);
            // With onGround set, facing is kept and the box stops flush against the wall.
            // Otherwise it reverses and sits on the near side: crossing 200, half-width 5 and
            // facing 1 become facing -1 and x 195.
            if (onGround) {
                position.x = collisionX - (collider.getWidth() / 2.0f) * facing;
            } else {
                facing = -facing;
                position.x = collisionX + (collider.getWidth() / 2.0f) * facing;
            }
            // Speed drops to a tenth after the hit.
            velocity.x /= 10;
            moving = false;

            // With onGround set, the player's horizontal velocity and walk speed are zeroed, and
            // the player is placed relative to the box minus the skeleton's x.
            if (onGround) {
                GameplayScreen.player.velocity.x = 0;
                Player2.walkSpeedScale = 0;
                GameplayScreen.player.position.x = position.x - GameplayScreen.player.skeleton.getX();
            }
            return false;
        }
        moving = true;
        return true;
    }

    /**
     * Check ceiling collision
     */
    public final void collideBelow() {
        // Skipped while the player slides with onGround set, and while falling without it, so it
        // runs when the box rises or when onGround is set.
        if (GameplayScreen.player.animState.current == GameConfig.animSlide && onGround) {
            return;
        }
        if (!onGround && velocity.y > 0) {
            return;
        }
        // Probes above the top edge by the current y speed; mask 128 limits which colliders are
        // picked.
        float probeY = position.y - collider.getHeight() / 2.0f - velocity.y;
        app.collision.Collider3 hit = GameplayScreen.gameWorld.pickColliderMasked(position.x, probeY, 128);
        if (hit == null || hit.ignorePlayer || hit.mudSwap || hit.secretArea) {
            landed = false;
            return;
        }
        if (hit.ignoreEnemy) {
            return;
        }
        if (hit.deathCollider) {
            removed = true;
            return;
        }
        float[] crossings = hit.getVerticalCrossings(position.x, probeY);
        // Same one-bounce rule as landOnGround but with a threshold of 3. At bounceCount 0 and a
        // speed of 3 or less, velocity is left unchanged.
        if (bounceCount < 1 && Math.abs(velocity.y) > 3) {
            velocity.y = -velocity.y * .3f;
            velocity.x *= .2f;
            bounceCount++;
        } else if (bounceCount == 1) {
            velocity.y = 0;
            velocity.x = 0;
            bounceCount = 0;
        }
        // The sound starts only if it is not already playing, so repeated contacts do not stack
        // it.
        if (!SoundPlayer.isPlaying(GameConfig.code536)) {
            SoundPlayer.play(GameConfig.code536);
        }
        // Placed at the crossing plus 0.55 of its height, slightly more than half, which leaves a
        // small gap.
        position.y = app.collision.MathUtils.nearestValue(crossings, probeY) + collider.getHeight() * .55f;
        landed = false;
        if (onGround) {
            GameplayScreen.player.velocity.y = 1;
        }
    }

    public final void resetVelocity() {
        // The low gravity lasts one frame, because update sets it back to 0.5 at its end.
        gravity = 0.1f;
        landed = false;
        velocity.y = 0;
        velocity.x = 0;
        hitCeiling = false;
    }

    /**
     * Check terrain collision
     */
    public void landOnGround() {
        // Runs only while falling (positive y speed) and while onGround is not set.
        if (!onGround && !(velocity.y <= 0)) {
            float probeY = position.y + collider.getHeight() / 2.0f + velocity.y;
            app.collision.Collider3 hit = GameplayScreen.gameWorld.pickColliderMasked(position.x, probeY, 128);
            if (hit == null) {
                landed = false;
                return;
            }
            // mudSwap sets hitCeiling so the next update zeroes velocity; ignorePlayer counts as
            // landed without snapping; ignoreEnemy lets the box keep falling.
            if (hit.mudSwap) {
                hitCeiling = true;
                return;
            }
            if (hit.ignorePlayer) {
                landed = true;
                return;
            }
            if (hit.ignoreEnemy) {
                landed = false;
                return;
            }
            if (hit.deathCollider) {
                removed = true;
                return;
            }
            float[] crossings = hit.getYCrossings(position.x);
            // The entry after the nearest crossing must exist; if its magnitude exceeds 70, the
            // surface is not landed on.
            int nearest = Player2.nearestIndex(crossings, probeY);
            float collisionY = crossings[nearest];
            float distance = Math.abs(crossings[nearest + 1]);
            distance = -distance;
            if (Math.abs(distance) > 70) {
                landed = false;
                return;
            }
            // The first hard landing (|vy| > 5) reverses at 30%, so vy 8 becomes -2.4 and vx drops
            // to a fifth; the next landing zeroes both.
            if (bounceCount < 1 && Math.abs(velocity.y) > 5) {
                velocity.y = -velocity.y * .3f;
                velocity.x *= .2f;
                bounceCount++;
                SoundPlayer.play(GameConfig.code536);
                StrikeEffect.createAt(StrikeEffect.BANG_SMALL_SFX, position.x, position.y + animator.getHeight() / 2, 1, this, false);
            } else if (bounceCount == 1) {
                velocity.y = 0;
                velocity.x = 0;
                bounceCount = 0;
                SoundPlayer.play(GameConfig.code536);
                StrikeEffect.createAt(StrikeEffect.BANG_SMALL_SFX, position.x, position.y + animator.getHeight() / 2, 1, this, false);
            }
            // Every accepted landing snaps the bottom edge to the crossing, marks the box landed,
            // may attach it to a carrier and ends the throw.
            position.y = collisionY - collider.getHeight() / 2.0f;
            landed = true;
            notifyTrigger(hit);
            launched = false;
        }
    }

    /**
     * Collision with other entities
     */
    @Override
    public boolean onCollide(app.collision.Entity other) {
        // Entity contacts count only while both are airborne and this box has not landed.
        if (!other.onGround && !onGround && !landed) {
            if (other.type == 308) {
                resolveCollision(other);
            }
            if (other.hostile) {
                if (launched) {
                    launched = false;
                    SoundPlayer.play(GameConfig.code536);
                    // Event 600 tells the hostile entity it was struck, once per throw.
                    other.onEvent(600, this);
                }
            }
        }

        return false;
    }

    public final void resolveCollision(app.collision.Entity other) {
        float myLeft = position.x - collider.getWidth() / 2.0f;
        float myRight = position.x + collider.getWidth() / 2.0f;
        float myBottom = position.y + collider.getHeight() / 2.0f;
        float otherTop = other.position.y - collider.getHeight() / 2.0f;
        float otherLeft = other.position.x - collider.getWidth() / 2.0f;
        float otherRight = other.position.x + collider.getWidth() / 2.0f;
        // Uses this box's collider size for both boxes. It stacks when bottom and top are within a
        // quarter height and the side edges are more than 0.25 and 0.15 widths apart. With height
        // 20, that allows a 5-unit gap and places the box 19 above the other's centre.
        if (!other.onGround && Math.abs(otherTop - myBottom) < collider.getHeight() * .25f && Math.abs(otherRight - myLeft) > collider.getWidth() * .25f && Math.abs(otherLeft - myRight) > collider.getWidth() * .15f) {
            position.y = other.position.y - collider.getHeight() * .95f;
            landed = true;
            velocity.x = 0;
            velocity.y = 0;
            // The stacked box is added to the lower box's parent, when there is one.
            if (other.parent != null) {
                other.parent.addChild(this);
            }
        } else if (velocity.x != 0) {
            // Otherwise a box moving sideways is pushed out 0.95 of the other's width, on
            // whichever side its left edge lies.
            if (myLeft > other.position.x) {
                position.x = other.position.x + other.collider.getWidth() * .95f;
            } else {
                position.x = other.position.x - other.collider.getWidth() * .95f;
            }
            SoundPlayer.play(GameConfig.code536);
            velocity.x = 0;
        }
    }

    @Override
    public void render(PolygonSpriteBatch c, app.collision.Vector2 camera) {
        // Draws the current frame centred on position, offset by the camera and truncated to whole
        // pixels.
        Bitmap2.draw(
                c,
                animator.frames[animator.currentAnimation][animator.currentFrame].region,
                (int) (position.x - camera.x - (animator.getWidth() / 2)),
                (int) (position.y - camera.y - (animator.getHeight() / 2)));
        this.collider.draw(c, camera);
    }

    @Override
    public void reset() {
        facing = 1;
        active = true;
        // Only facing, active and position are restored, with position copied so that spawnPos
        // stays untouched.
        position = new app.collision.Vector2(spawnPos);
    }

    @Override
    public void update() {
        // Order matters: the horizontal step uses last frame's landed and moving, the vertical
        // checks change velocity before the wall probe, and gravity is restored only after all
        // checks.
        beginFrame();
        if (onGround) {
            // With onGround set, facing follows createChingzillaRig: 1 when it is set, -1
            // otherwise.
            facing = Player2.createChingzillaRig ? 1 : -1;
        }

        if (!landed && moving) {
            position.x += velocity.x * facing;
        }
        if (hitCeiling) {
            resetVelocity();
        }
        applyGravity();
        collideBelow();
        landOnGround();
        // A box that has not landed drops any carrier it was riding.
        if (!landed) {
            stopMoving();
        }
        moveHorizontally();
        animator.update();
        collider.update();
        gravity = 0.5f;
        checkBounds();
    }

    @Override
    public void move(float dx, float dy, float dz) {
        float previousX = this.position.x;
        float previousY = this.position.y;
        super.move(dx, dy, dz);
        // Passes the actual displacement so that pushParent can move the player by the same
        // amount.
        pushParent(this.position.x - previousX, this.position.y - previousY);
    }

    public void notifyTrigger(app.collision.Collider3 collider) {
        if (parent != null) {
            return;
        }
        // Only a box with no parent, landing on a polygon collider whose belongsTo property names
        // a map object of DecorPoly's type, gets attached.
        if (!collider.polyCollider) {
            return;
        }
        java.lang.String belongsTo = collider.properties.get("belongsTo");
        if (belongsTo != null) {
            DecorPoly carrier = (DecorPoly) GameMap.objectsByName.get(belongsTo);
            if (carrier != null) {
                if (carrier.type == DecorPoly.TYPE) {
                    carrier.attach(this);
                }
            }
        }
    }

    /** the box no longer rides on what carried it */
    public void stopMoving() {
        parent = null;
    }

    /** a box that fell out of the level is gone */
    public void checkBounds() {
        app.collision.Rect bounds = GameplayScreen.gameWorld.mapBounds;
        // Leaving below the bottom or past either side removes the box; the top edge is not
        // checked.
        if (position.y > bounds.bottom || position.x < bounds.left || position.x > bounds.right) {
            removed = true;
        }
    }

    public final void pushParent(float dx, float dy) {
        if (pushPending) {
            // The player moves by the same delta plus 1 in y, once per pending push.
            GameplayScreen.player.moveTo(GameplayScreen.player.position.x + dx, GameplayScreen.player.position.y + dy + 1);
            pushPending = false;
        }
    }

    @Override
    public void launch(float velx, float vely, float t) {
        stopMoving();
        launched = true;
        onGround = false;
        // t is truncated to the new facing and the horizontal speed is halved. The upward -9 kick
        // is applied only when that speed is nonzero: launch(10, v, -1) gives vx 5, facing -1 and
        // vy -9.
        this.facing = (int) t;
        velocity.x = velx / 2;
        if (velocity.x == 0) {
            velocity.y = 0;
        } else {
            velocity.y = -9;
        }
    }

    @Override
    public void onEvent(int code, GameObject parent) {
    }

    @Override
    public void onEvent(int code, float value, java.lang.String message) {
    }

    @Override
    public void deallocate() {
    }

    @Override
    public void onStateEnd(int state) {

    }

}
