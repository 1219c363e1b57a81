package game.level;

import app.collision.GameMap;
import app.collision.GameObject;
import game.graphics.Bitmap2;
import app.game.player.Player2;
import game.level.scenery.DecorPoly;

/**
 * Carryable object with gravity, bouncing and terrain collision.
 */
public class WalkerEnemy extends app.collision.Entity {

    public boolean moving;
    public boolean launched;
    public int facing;
    public float gravity;
    public boolean hitCeiling;
    public app.collision.Vector2 spawnPos;

    public WalkerEnemy(float x, float y) {
        type = 308;
        position = new app.collision.Vector2(x, y);
        spawnPos = new app.collision.Vector2(position);
        animator = new game.collision.Animator2(this);
        Assets.loadHeavyBoxImage();
        animator.setFrames(new Bitmap2[]{
            Assets.airPunch
        },
                5000);
        collider = new app.collision.Collider2(this, colliderWidth, colliderHeight);
        collider.update();
        velocity = new app.collision.Vector2(0, 0);
        colliderHeight = 20;
        colliderWidth = 10;
        facing = 1;
        active = true;
        gravity = 0.5f;
        self = this;
        layer = 1;
    }

    @Override
    public void resetState() {
        super.resetState();
    }

    /**
     * Apply gravity
     */
    public void applyGravity() {
        if (landed) {
            return;
        }
        velocity.c += gravity;
        if (velocity.c > 8) {
            velocity.c = 8;
        }
        position.c += velocity.c;
    }

    public int bounceCount = 0;

    /**
     * Check horizontal collisions
     */
    public boolean moveHorizontally() {
        float probe = position.b + facing * (collider.getWidth() / 2.0f + velocity.b);
        app.collision.Collider3 hit = GameplayScreen.gameWorld.pickTopCollider(probe, position.c);
        if (hit != null && !hit.enemy && !hit.mudSwap && !hit.secret) {
            if (hit.ignoreEnemy) {
                moving = true;
                return true;
            }
            if (hit.deathCollider) {
                removed = true;
            }
            float[] crossings = hit.getXCrossingsLimited(position.c);
            if (onGround) {
                probe = GameplayScreen.player.position.b;
                if (GameplayScreen.player.animator.currentAnim == GameConfig.animPickedUpThrow) {
                    return true;
                }
            }
            float collisionX = app.collision.MathUtils.nearestValue(crossings, probe);
            if (onGround) {
                position.b = collisionX - (collider.getWidth() / 2.0f) * facing;
            } else {
                facing = -facing;
                position.b = collisionX + (collider.getWidth() / 2.0f) * facing;
            }
            velocity.b /= 10;
            moving = false;

            if (onGround) {
                GameplayScreen.player.velocity.b = 0;
                Player2.updateStatus = 0;
                GameplayScreen.player.position.b = position.b - GameplayScreen.player.skeleton.getAnchorOffset();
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
        if (GameplayScreen.player.isInPipe() && onGround) {
            return;
        }
        if (!onGround && velocity.c > 0) {
            return;
        }
        float probeY = position.c - collider.getHeight() / 2.0f - velocity.c;
        app.collision.Collider3 hit = GameplayScreen.gameWorld.pickColliderMasked(position.b, probeY, 128);
        if (hit == null || hit.enemy || hit.mudSwap || hit.secret) {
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
        float[] crossings = hit.getVerticalCrossings(position.b, probeY);
        if (bounceCount < 1 && Math.abs(velocity.c) > 3) {
            velocity.c = -velocity.c * .3f;
            velocity.b *= .2f;
            bounceCount++;
        } else if (bounceCount == 1) {
            velocity.c = 0;
            velocity.b = 0;
            bounceCount = 0;
        }
        if (!sound.isPlaying(GameConfig.code536)) {
            sound.play(GameConfig.code536);
        }
        position.c = app.collision.MathUtils.nearestValue(crossings, probeY) + collider.getHeight() * .55f;
        landed = false;
        if (onGround) {
            GameplayScreen.player.velocity.c = 1;
        }
    }

    public final void resetVelocity() {
        gravity = 0.1f;
        landed = false;
        velocity.c = 0;
        velocity.b = 0;
        hitCeiling = false;
    }

    /**
     * Check terrain collision
     */
    public void landOnGround() {
        if (!onGround && !(velocity.c <= 0)) {
            float probeY = position.c + collider.getHeight() / 2.0f + velocity.c;
            app.collision.Collider3 hit = GameplayScreen.gameWorld.pickColliderMasked(position.b, probeY, 128);
            if (hit == null) {
                landed = false;
                return;
            }
            if (hit.mudSwap) {
                hitCeiling = true;
                return;
            }
            if (hit.enemy) {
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
            float[] crossings = hit.getYCrossings(position.b);
            int nearest = Player2.nearestIndex(crossings, probeY);
            float collisionY = crossings[nearest];
            float distance = Math.abs(crossings[nearest + 1]);
            distance = -distance;
            if (Math.abs(distance) > 70) {
                landed = false;
                return;
            }
            if (bounceCount < 1 && Math.abs(velocity.c) > 5) {
                velocity.c = -velocity.c * .3f;
                velocity.b *= .2f;
                bounceCount++;
                sound.play(GameConfig.code536);
                StrikeEffect.createAt(StrikeEffect.BANG_SMALL_SFX, position.b, position.c + animator.getHeight() / 2, 1, this, false);
            } else if (bounceCount == 1) {
                velocity.c = 0;
                velocity.b = 0;
                bounceCount = 0;
                sound.play(GameConfig.code536);
                StrikeEffect.createAt(StrikeEffect.BANG_SMALL_SFX, position.b, position.c + animator.getHeight() / 2, 1, this, false);
            }
            position.c = collisionY - collider.getHeight() / 2.0f;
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
        if (!other.onGround && !onGround && !landed) {
            if (other.type == 308) {
                resolveCollision(other);
            }
            if (other.solid && other.canBounce) {
                if (launched) {
                    launched = false;
                    sound.play(GameConfig.code536);
                    other.onAttach(600, this);
                }
            }
        }

        return false;
    }

    public final void resolveCollision(app.collision.Entity other) {
        float myLeft = position.b - collider.getWidth() / 2.0f;
        float myRight = position.b + collider.getWidth() / 2.0f;
        float myBottom = position.c + collider.getHeight() / 2.0f;
        float otherTop = other.position.c - collider.getHeight() / 2.0f;
        float otherLeft = other.position.b - collider.getWidth() / 2.0f;
        float otherRight = other.position.b + collider.getWidth() / 2.0f;
        if (!other.onGround && Math.abs(otherTop - myBottom) < collider.getHeight() * .25f && Math.abs(otherRight - myLeft) > collider.getWidth() * .25f && Math.abs(otherLeft - myRight) > collider.getWidth() * .15f) {
            position.c = other.position.c - collider.getHeight() * .95f;
            landed = true;
            velocity.b = 0;
            velocity.c = 0;
            if (other.attachment != null) {
                other.attachment.attach(this);
            }
        } else if (velocity.b != 0) {
            if (myLeft > other.position.b) {
                position.b = other.position.b + other.collider.getWidth() * .95f;
            } else {
                position.b = other.position.b - other.collider.getWidth() * .95f;
            }
            sound.play(GameConfig.code536);
            velocity.b = 0;
        }
    }

    @Override
    public void render(b.b.a.e.a.e_2 c, app.collision.Vector2 camera) {
        Bitmap2.draw(
                c,
                animator.frames[animator.currentAnim][animator.currentAnim].bitmap,
                (int) (position.b - camera.b - (animator.getWidth() / 2)),
                (int) (position.c - camera.c - (animator.getHeight() / 2)));
        this.collider.draw(c, camera);
    }

    @Override
    public void reset() {
        facing = 1;
        active = true;
        position = new app.collision.Vector2(spawnPos);
    }

    @Override
    public void update() {
        beginFrame();
        if (onGround) {
            facing = Player2.createChingzillaRig ? 1 : -1;
        }

        if (!landed && moving) {
            position.b += velocity.b * facing;
        }
        if (hitCeiling) {
            resetVelocity();
        }
        applyGravity();
        collideBelow();
        landOnGround();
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
    public void moveBy(float dx, float dy, float dz) {
        float previousX = this.position.b;
        float previousY = this.position.c;
        super.moveBy(dx, dy, dz);
        pushParent(this.position.b - previousX, this.position.c - previousY);
    }

    public void notifyTrigger(app.collision.Collider3 collider) {
        if (attachedTo != null) {
            return;
        }
        if (!collider.polyCollider) {
            return;
        }
        java.lang.String belongsTo = collider.properties.get("belongsTo");
        if (belongsTo != null) {
            DecorPoly notiftask = (DecorPoly) GameMap.objectsByName.get(belongsTo);
            if (notiftask != null) {
                if (notiftask.type == 3326) {
                    notiftask.attach(this);
                }
            }
        }
    }

    public final void pushParent(float dx, float dy) {
        if (pushPending) {
            GameplayScreen.player.moveTo(GameplayScreen.player.position.b + dx, GameplayScreen.player.position.c + dy + 1);
            pushPending = false;
        }
    }

    @Override
    public void launch(float velx, float vely, float t) {
        stopMoving();
        launched = true;
        onGround = false;
        this.facing = (int) t;
        velocity.b = velx / 2;
        if (velocity.b == 0) {
            velocity.c = 0;
        } else {
            velocity.c = -9;
        }
    }

    @Override
    public void onAttach(int code, GameObject parent) {
    }

    @Override
    public void onNotify(int code, float value, java.lang.String message) {
    }

    @Override
    public void deallocate() {
    }

    @Override
    public void onStateChange(int state) {

    }

}
