package game.enemy;

import app.collision.AnimationState;
import app.collision.Collider2;
import app.collision.Collider3;
import app.collision.Entity;
import app.collision.Vector2;
import game.graphics.SkeletonDrawer;
import game.level.Assets;
import game.level.GameConfig;
import game.level.GameplayScreen;

/**
 * A boulder rolling down the level's slopes (a spawner drops it): it crushes the hero it meets, makes crumbling tiles
 * give way while it rolls (Entity.active) and breaks up against a wall, or at once when it is made broken.
 */
public class Boulder extends EnemyBase {

    public float spin;

    public Boulder(float x, float y, boolean broken) {
        super(327, Integer.MAX_VALUE, 1, -1, -1, -1, -1);
        position = new Vector2(x, y);
        animState = new AnimationState(this, new SkeletonDrawer(this, Assets.boulderAtlas, Assets.boulderData));
        animState.setAnimation(GameConfig.animBigRock, true, -1);
        animState.update();
        collider = new Collider2(this);
        initFlags();
        initPosition(GameConfig.animBigRock, x, y);
        stompable = false;
        needsReset = false;
        // Entity's active (EnemyBase's static of that name is the boss flag)
        ((Entity) this).active = true;
        if (broken) {
            breakUp();
        }
    }

    public final void breakUp() {
        ((Entity) this).active = false;
        hostile = false;
        animState.setAnimation(GameConfig.animBrokenRock, true, 1);
    }

    @Override
    public void update() {
        if (paused || frozen) {
            return;
        }
        applyMotion();
        updateGround();
        if (((Entity) this).active && blocked) {
            Collider3 ground = groundAt(position.x, position.y);
            float slope = ground == null ? 0 : surfaceOf(ground)[1];
            if (slope != 90) {
                velocity.x += (float) Math.sin(Math.toRadians(slope)) * 0.3f;
            }
            float front = position.x + Math.signum(velocity.x) * collider.getWidth() / 2 + velocity.x;
            Collider3 wall = GameplayScreen.gameWorld.findCollisionAt(front, position.y);
            if (wall != null && !wall.deathCollider && !wall.secretArea) {
                breakUp();
            } else {
                position.x += velocity.x;
                snapToGround();
            }
        }
        spin += velocity.x * 2;
        rotation = spin;
        updateFlip();
        animState.update();
        collider.update();
    }

    @Override
    public void onStateEnd(int anim) {
        if (anim == GameConfig.animBrokenRock) {
            removed = true;
        }
    }
}
