/*
 * Short-lived projectile that moves under its own vertical acceleration, then has its motion
 * scaled by the shared slowFactor once vertical velocity turns positive. It vanishes when blocked
 * or when the boss is hit. Each update checks the boss flag and a queued player hit, takes its
 * facing from horizontal velocity, orients the sprite, moves, and starts the vanish animation once
 * blocked is set; onStateEnd removes it when that animation ends. slowFactor is static, so every
 * instance reads one value.
 */
package game.enemy;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.AnimationState;
import app.collision.Camera;
import app.collision.Entity;
import app.collision.GameObject;
import app.collision.MathUtils;
import app.collision.Rect;
import app.collision.Vector2;
import app.game.player.Player2;
import game.graphics.SkeletonDrawer;
import game.level.Assets;
import game.level.GameConfig;
import game.level.GameplayScreen;
import game.level.StrikeEffect;

public class PatrolEnemy extends EnemyBase {

    public static float gravity = 0.15f;
    /**
     * Copied into speedScale by onLand, so with the default of 0 a landed projectile stops moving.
     */
    public static float slowFactor = 0.00f;

    public boolean attackQueued;
    public float targetSpeedY;
    public float accel;
    public float speedScale = 1f;
    public boolean dead;
    public boolean landed;

    public PatrolEnemy(float posX, float posY, int dir, boolean isSlow) {
        super(235, 1, 1, -1, -1, -1, -1);

        // Vertical acceleration per frame: 0.3 for the slow kind, 0.5 otherwise.
        this.accel = isSlow ? 0.3f : 0.5f;
        Assets.loadChocoBomb();
        this.position = new Vector2(posX, posY);
        this.velocity = new Vector2();
        this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.bombsData, Assets.bombsAtlas));
        this.collider = new Camera(animState.drawer.skeleton);
        this.animState.setAnimation(GameConfig.animFireBall, false, -1);
        this.initFlags();
        this.facing = dir;
        this.lockFacing = true;
        this.initPosition(animState.current, posX, posY);
        this.moveSpeed = 2.5f;
        this.movement.setSpeed(this.moveSpeed);
    }

    public static void resetSlowFactor() {
        PatrolEnemy.slowFactor = 0.0f;
    }

    public final void onLand() {
        // speedScale multiplies both the vertical update and the horizontal step, so a slowFactor
        // of 0 freezes the projectile in place.
        this.speedScale = slowFactor;
        this.targetSpeedY = 0.0f;
        this.velocity.x = 0.0f;
    }

    @Override
    public void applyMotion() {
        if (blocked) return;
        // Acceleration and displacement are both scaled by speedScale, and displacement also by
        // timeScale: with accel 0.5, both scales 1 and vy 0, vy becomes 0.5 and the step is 0.5.
        this.velocity.y += accel * speedScale;
        this.position.y += velocity.y * speedScale * timeScale;
    }

    public final void die() {
        if (!dead) {
            dead = true;
            rotation = 0.0f;
            velocity.x = 0.0f;
            targetSpeedY = 0.0f;
            // Plays once; its end triggers removal in onStateEnd.
            this.animState.setAnimation(GameConfig.animFireVanish, false, 1);
            animationLocked = false;
        }
    }

    @Override
    public void onHit(int hitType, StrikeEffect effect, int amount) {
        removed = true;
    }

    @Override
    public void onRemove() {
        removed = true;
    }

    @Override
    public void onStateEnd(int p1) {
        if (p1 == GameConfig.animFireVanish) {
            removed = true;
        }
    }

    @Override
    public void update() {
        // Removal is only flagged here; the rest of this update still runs.
        if (BoneThrowerBoss.wasHit) {
            removed = true;
        }

        // The hit is one-shot: notifyPlayerHit clears attackQueued, so overlap on later frames
        // does nothing until it is queued again.
        if (attackQueued && this.collider.intersects(GameplayScreen.player.collider)) {
            notifyPlayerHit();
            attackQueued = false;
        }
        updateFacing();
        snapToGround();

        if (!this.dead) {
            if (this.velocity.y < 0.0f) {
                // point along the flight direction
                this.rotation = MathUtils.atanDeg(-this.velocity.y / this.velocity.x) + 90.0f;
                if (this.facing == -1) {
                    this.rotation += 180.0f;
                }
            } else {
                this.rotation = -180.0f;
                if (this.facing == -1) {
                    this.rotation = 0.0f;
                }
            }
        }

        if (!dead) {
            float velMsg = this.velocity.x;
            velMsg = MathUtils.interpolate(velMsg, this.targetSpeedY, 1.0f);
            this.velocity.x = velMsg;
            this.position.x += velocity.x * speedScale;
            this.applyMotion();
            this.updateGround();
        }

        // landed makes onLand run only on the first frame that vertical velocity is positive.
        if (this.velocity.y > 0.0f && !landed) {
            this.onLand();
            this.landed = true;
        }

        if (blocked && !dead) {
            this.die();
        }
        this.animState.update();
        this.collider.update();
    }

    @Override
    public void onEvent(int p1, float p2, String p3) {
    }

    @Override
    public void render(PolygonSpriteBatch canvas, Vector2 offset) {
        SkeletonDrawer.draw(canvas, this.animState.drawer.skeleton, offset);
        this.collider.draw(canvas, offset);
    }

    @Override
    public void onCollision(GameObject other, int p1, int p2, int p3) {
    }

    @Override
    public void deallocate() {
    }

    public void notifyPlayerHit() {
        this.attackQueued = false;
        Player2 player = GameplayScreen.player;
        if (!player.isDead()) {
            // Event 603 goes only to a living player.
            player.onEvent(603, this);
        }
    }

    @Override
    public boolean collidesWith(Entity m) {
        return false;
    }

    @Override
    public boolean onCollide(Entity m) {
        return false;
    }

    public void updateFacing() {
        // Zero horizontal velocity counts as facing -1.
        if (this.velocity.x > 0.0f) {
            this.facing = 1;
        } else {
            this.facing = -1;
        }
    }

    @Override
    public boolean overlaps(Rect rect) {
        return true;
    }

    @Override
    public boolean isInside(Rect rect) {
        return true;
    }
}
