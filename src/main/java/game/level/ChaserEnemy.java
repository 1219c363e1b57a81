/*
 * Waits idle beside the player until a type-100 entity touches it, then follows the player for a
 * timed period and finally removes itself. While idle, update runs the 12-second idle timer: at 10
 * seconds a blink fade starts, and when the timer expires the enemy is removed. A touch goes
 * through restart into finish, which turns on chasing, starts the life timer and sets
 * Player2.companionMode. While chasing, update steers toward the player, drifts away near the end,
 * and ends through onFinished.
 */
package game.level;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.collision.AnimationState;
import game.graphics.SkeletonDrawer;
import app.game.player.Player2;
import app.tools.Log2;

/**
 * Character that, once touched by the player, follows the player until its
 * life timer runs out.
 */
public class ChaserEnemy extends app.collision.Entity {

    /**
     * Chooses the track in finish (1 plays track 1, any other value plays track 2) and is copied
     * into Player2.companionMode; variant 2 also starts with a faster animation speed.
     */
    public int variant;
    public FrameTimer idleTimer = new FrameTimer(12f);
    public FrameTimer lifeTimer;
    public boolean chasing;
    public FrameTimer fadeTimer;
    public FrameTimer blinkTimer;
    public boolean fading;
    public boolean blinking;
    public int elapsed;
    /**
     * Static, so the last instance built sets it for all of them: (lifeLimit - 4) * 1000. It is
     * compared with elapsed, which counts 16 per update.
     */
    public static int timeoutMs = 16000;
    public int direction = 1;
    /**
     * Shared by every instance; finish and chase set it, and clearFinished and restart clear it.
     */
    public static boolean finished;
    public float speedScale = 1;

    public ChaserEnemy(float x, float y, int variant) {
        type = 102;
        position = new app.collision.Vector2(x, y);
        animState = new AnimationState(this, new SkeletonDrawer(this, Assets.genieAtlas, Assets.genieData));
        this.variant = variant;
        animState.setAnimation(GameConfig.animEvaStand, false, -1);
        direction = GameplayScreen.player.position.x > position.x ? 1 : -1;
        if (variant == 2) {
            // Variant 2 animates 23% faster, and finish adds 0.03, giving 1.26.
            speedScale *= 1.23f;
        }
        lifeTimer = new FrameTimer(GameConfig.lifeLimit);
        timeoutMs = (GameConfig.lifeLimit - 4) * 1000;
        Log2.print("" + GameConfig.lifeLimit);
        collider = new app.collision.Collider2(this);
        initAnimation();
        initTimers();
    }

    public final void startFade() {
        if (fading) {
            return;
        }

        fading = true;
        // The 0.15 s blink timer toggles visibility until the 2 s fade timer expires in
        // updateBlink.
        fadeTimer.start();
        blinkTimer.start();
    }

    public static void clearFinished() {
        finished = false;
    }

    public void finish() {
        // Touching it again while it is already chasing does nothing, so the life timer is not
        // restarted.
        if (chasing) {
            return;
        }
        blinking = false;
        blinkTimer.stop();
        fadeTimer.stop();
        if (variant == 1) {
            MusicPlayer.playTrack(1);
        } else {
            MusicPlayer.playTrack(2);
        }
        Player2.companionMode = variant;
        finished = true;
        chasing = true;
        lifeTimer.start();
        elapsed = 0;
        speedScale += 0.03f;
    }

    public final void initAnimation() {
        animState.drawer.setMix(GameConfig.animEvaStand, GameConfig.animEveGenie, 0.002f);
    }

    public final void updateFacing() {
        if (GameplayScreen.player.position.x < position.x) {
            animState.drawer.skeleton.setFlipX(true);
        } else {
            animState.drawer.skeleton.setFlipX(false);
        }
    }

    public final void initTimers() {
        fading = false;
        fadeTimer = new FrameTimer(2f);
        blinkTimer = new FrameTimer(.15f);
        idleTimer.start();
    }

    public final void drift() {
        direction = 1;
        position.x += app.collision.GameManager.screenWidth * 0.004f;
        position.y -= app.collision.GameManager.screenHeight * 0.004f;
    }

    public final void chase() {
        if (chasing && !finished) {
            finished = true;
        }
        // The target is 70 units behind the player, on the side given by createChingzillaRig, and
        // 70 less in y. For example, a player at x 500 with the flag set gives targetX 430, and
        // each frame moves part of the way there with factor 0.1.
        int behind = Player2.createChingzillaRig ? 1 : -1;
        float targetX = GameplayScreen.player.position.x - (behind * 70);
        float targetY = GameplayScreen.player.position.y - 70;
        position.x = app.collision.MathUtils.interpolate(position.x, targetX, 0.1f);
        position.y = app.collision.MathUtils.interpolate(position.y, targetY, 0.1f);
        direction = GameplayScreen.player.position.x > position.x ? 1 : -1;
    }

    public void onFinished() {

        Player2.companionMode = 0;

        this.chasing = false;
        // The music change is skipped once the level-clear screen is showing; removed still ends
        // the entity.
        if (!GameplayScreen.levelClearShown) {
            MusicPlayer.playTrack(6);
        }
        removed = true;
    }

    public final void updateBlink() {
        if (blinkTimer.tick()) {
            blinking = !blinking;
        }
        if (fadeTimer.tick()) {
            // Ending the fade clears blinking so that render draws the enemy again.
            fading = false;
            blinkTimer.stop();
            fadeTimer.stop();
            blinking = false;
        }
    }

    @Override
    public boolean onCollide(app.collision.Entity other) {
        // Only type 100 starts the chase; the method returns false in every case.
        if (other.type == 100) {
            restart(variant);
        }
        return false;
    }

    public void restart(int variant) {
        finished = false;
        animState.setAnimation(GameConfig.animEveGenie, false, -1);
        finish();
    }

    @Override
    public void render(PolygonSpriteBatch c, app.collision.Vector2 camera) {
        // While blinking, neither the skeleton nor the collider is drawn for that frame.
        if (!blinking) {
            SkeletonDrawer.draw(c, animState.drawer.skeleton, camera);
            collider.draw(c, camera);
        }
    }

    @Override
    public void update() {

        if (chasing) {
            if (lifeTimer.tick()) {
                onFinished();
            }
            // Counts 16 per update whatever the real frame time. Once elapsed passes timeoutMs the
            // enemy stops following and drifts until the life timer fires.
            elapsed += 16;
            if (elapsed > timeoutMs) {
                drift();
            } else {
                // Player state 916, or the power-down animation while powered, ends the chase
                // early.
                if (GameplayScreen.player.stateMachine != null && GameplayScreen.player.stateMachine.currentState.stateId == 916) {
                    onFinished();
                } else if (Player2.isPowered() && GameplayScreen.player.animState.current == GameConfig.animPowerDown) {
                    onFinished();
                } else {
                    chase();
                }
            }
            animState.drawer.skeleton.setFlipX(direction == -1);
        } else {
            if (idleTimer.tick()) {
                removed = true;
            }
            // This check runs every frame from 10 s on; startFade's guard keeps a running fade
            // from restarting.
            if (idleTimer.getElapsedSeconds() >= 10) {
                startFade();
            }
            if (fading) {
                updateBlink();
            }
            updateFacing();
        }
        animState.drawer.setSpeed(speedScale);
        animState.update();
        collider.update();
    }

    @Override
    public void onEvent(int code, float value, String message) {
    }

    @Override
    public void onStateEnd(int state) {
    }

    @Override
    public boolean overlaps(app.collision.Rect other) {
        // Reports an overlap with any rectangle, so rectangle tests never filter this entity out.
        return true;
    }

    @Override
    public void deallocate() {
    }
}
