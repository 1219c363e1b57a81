/*
 * Spinning projectile that flies out sideways, eases toward a turn point ahead of the player, then
 * accelerates back and removes itself once it passes its stored return point. Each update runs
 * advance, then the outbound or return motion in moveTowardTarget, then the arrival test in
 * checkArrival, and then spins the sprite and refreshes the animation and collider. Results reach
 * the boss through the static BoneThrowerBoss fields hazardReturned, hazardHitPlayer and
 * hazardSide.
 */
package game.enemy;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.AnimationState;
import app.collision.Camera;
import app.collision.Entity;
import app.collision.MathUtils;
import app.collision.Rect;
import app.collision.Vector2;
import game.graphics.SkeletonDrawer;
import game.level.Assets;
import game.level.GameConfig;
import game.level.GameplayScreen;
import game.level.SoundPlayer;

public class ChasingHazard extends EnemyBase {

    /**
     * Return point, copied into a new vector in the constructor so later changes to the caller's
     * vector do not move it.
     */
    public Vector2 targetPos;
    public float targetX;
    public float accel;
    public boolean hasHit;
    public boolean returning;

    public ChasingHazard(float posX, float posY, Vector2 targetPos, int dir, int typeHint) {
        super(281, 1000, 1, -1, -1, -1, -1);

        Assets.loadChocoBomb();
        this.initFlags();
        this.flagB = 1;
        this.lockFacing = true;
        this.position = new Vector2(posX, posY);
        this.velocity = new Vector2();
        this.facing = dir;
        this.animState = new AnimationState(this, new SkeletonDrawer(this, Assets.bombsData, Assets.bombsAtlas));

        if (typeHint == 280) {
            this.animState.setAnimation(GameConfig.animHadi, true, -1);
        } else {
            this.animState.setAnimation(GameConfig.animHadiWitch, true, -1);
        }

        this.animState.drawer.stateData.setDefaultMix(3.0f);

        this.collider = new Camera(animState.drawer.skeleton);
        this.targetPos = new Vector2(targetPos.x, targetPos.y);
        this.velocity.x = dir * 20;
        // Points against the launch direction and acts only once returning is set, pulling the
        // hazard back.
        this.accel = -dir * 0.4f;
        // The turn point is 100 past the player in the launch direction but at least 200 from the
        // spawn: spawn 500, dir 1 and player at 550 give 650, which is only 150 away and so
        // becomes 700.
        this.targetX = GameplayScreen.player.position.x + dir * 100;
        if (Math.abs(targetX - posX) < 200.0f) {
            this.targetX = posX + dir * 200.0f;
        }
    }

    @Override
    public void update() {
        advance();
        moveTowardTarget();
        checkArrival();
        this.rotation -= 13.0f;
        this.animState.update();
        this.collider.update();
    }

    @Override
    public void render(PolygonSpriteBatch canvas, Vector2 offset) {
        SkeletonDrawer.draw(canvas, this.animState.drawer.skeleton, offset);
    }

    @Override
    public void onStateEnd(int p1) {
    }

    @Override
    public void onEvent(int p1, float p2, String p3) {
    }

    @Override
    public boolean onCollide(Entity m) {
        // Only the first contact counts: speed is zeroed and the weaker 0.2 acceleration starts
        // the return, so a hazard that hit comes back more slowly than one that reached its turn
        // point.
        if (m.type == 100 && !hasHit) {
            hasHit = true;
            velocity.x = 0.0f;
            accel = -facing * 0.2f;
            returning = true;
        }
        return false;
    }

    @Override
    public boolean collidesWith(Entity m) {
        return false;
    }

    @Override
    public void deallocate() {
    }

    public final void moveTowardTarget() {
        // While returning, position follows the accumulated velocity; on the way out it is eased
        // toward targetX with factor 0.05 and switches to returning within 10 units of it.
        if (returning) {
            velocity.x += accel;
            position.x += velocity.x;
        } else {
            position.x = MathUtils.interpolate(position.x, targetX, 0.05f);
            if (Math.abs(position.x - targetX) < 10.0f) {
                returning = true;
                velocity.x = 0.0f;
            }
        }
        if (facing == 1 && velocity.x < 0.0f) {
            returning = true;
        } else if (facing == -1 && velocity.x > 0.0f) {
            returning = true;
        }
    }

    public final void checkArrival() {
        if (returning) {
            if (facing == 1 && position.x <= targetPos.x) {
                BoneThrowerBoss.hazardReturned = true;
                removed = true;
                SoundPlayer.playOnce(GameConfig.sfxHazardPass.intValue());
                if (hasHit) {
                    BoneThrowerBoss.hazardHitPlayer = true;
                }
            } else if (facing == -1 && position.x >= targetPos.x) {
                BoneThrowerBoss.hazardReturned = true;
                removed = true;
                SoundPlayer.playOnce(GameConfig.sfxHazardPass.intValue());
                if (hasHit) {
                    BoneThrowerBoss.hazardHitPlayer = true;
                }
            }
            // Written on every returning frame, not only on arrival.
            BoneThrowerBoss.hazardSide = -facing;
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
