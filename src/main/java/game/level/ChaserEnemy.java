package game.level;

import game.graphics.SkeletonDrawer;
import app.game.player.Player2;
import app.tools.Log2;

/**
 * Character that, once touched by the player, follows the player until its
 * life timer runs out.
 */
public class ChaserEnemy extends app.collision.Entity {

    public int variant;
    public FrameTimer idleTimer = new FrameTimer(12f);
    public FrameTimer lifeTimer;
    public boolean chasing;
    public FrameTimer fadeTimer;
    public FrameTimer blinkTimer;
    public boolean fading;
    public boolean blinking;
    public int elapsed;
    public static int timeoutMs = 16000;
    public int direction = 1;
    public static boolean finished;

    public ChaserEnemy(float x, float y, int variant) {
        type = 102;
        position = new app.collision.Vector2(x, y);
        animator = new game.collision.SkeletonAnimator(this, new SkeletonDrawer(this, Assets.dieAnimation, Assets.swimDieAnimation));
        this.variant = variant;
        animator.setAnimation(GameConfig.animEvaStand, false, -1);
        direction = GameplayScreen.player.position.b > position.b ? 1 : -1;
        if (variant == 2) {
            speedScale *= 1.23f;
        }
        lifeTimer = new FrameTimer(GameConfig.lifeLimit);
        timeoutMs = (GameConfig.lifeLimit - 4) * 1000;
        Log2.print("" + GameConfig.lifeLimit);
        collider = new app.collision.Collider2(this);
        initAnimation();
        initTimers();
        self = this;
    }

    public final void startFade() {
        if (fading) {
            return;
        }

        fading = true;
        fadeTimer.start();
        blinkTimer.start();
    }

    public static void clearFinished() {
        finished = false;
    }

    public void finish() {
        if (chasing) {
            return;
        }
        blinking = false;
        blinkTimer.stop();
        fadeTimer.stop();
        if (variant == 1) {
            music.setTrack(1);
        } else {
            music.setTrack(2);
        }
        Player2.resetCombo = variant;
        finished = true;
        chasing = true;
        lifeTimer.start();
        elapsed = 0;
        speedScale += 0.03f;
    }

    public final void initAnimation() {
        animator.drawer.setMix(GameConfig.animEvaStand, GameConfig.animEveGenie, 0.002f);
    }

    public final void updateFacing() {
        if (GameplayScreen.player.position.b < position.b) {
            animator.drawer.skeleton.setFlipX(true);
        } else {
            animator.drawer.skeleton.setFlipX(false);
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
        position.b += game.collision.GameManager.screenWidth * 0.004f;
        position.c -= game.collision.GameManager.screenHeight * 0.004f;
    }

    public final void chase() {
        if (chasing && !finished) {
            finished = true;
        }
        int behind = Player2.createChingzillaRig ? 1 : -1;
        float targetX = GameplayScreen.player.position.b - (behind * 70);
        float targetY = GameplayScreen.player.position.c - 70;
        position.b = app.collision.MathUtils.interpolate(position.b, targetX, 0.1f);
        position.c = app.collision.MathUtils.interpolate(position.c, targetY, 0.1f);
        direction = GameplayScreen.player.position.b > position.b ? 1 : -1;
    }

    public void onFinished() {

        Player2.resetCombo = 0;

        this.chasing = false;
        if (!GameplayScreen.levelClearShown) {
            music.setTrack(6);
        }
        removed = true;
    }

    public final void updateBlink() {
        if (blinkTimer.tick()) {
            blinking = !blinking;
        }
        if (fadeTimer.tick()) {
            fading = false;
            blinkTimer.stop();
            fadeTimer.stop();
            blinking = false;
        }
    }

    @Override
    public boolean onCollide(app.collision.Entity other) {
        if (other.type == 100) {
            restart(variant);
        }
        return false;
    }

    public void restart(int variant) {
        finished = false;
        animator.setAnimation(GameConfig.animEveGenie, false, -1);
        finish();
    }

    @Override
    public void render(b.b.a.e.a.e_2 c, app.collision.Vector2 camera) {
        if (!blinking) {
            SkeletonDrawer.draw(c, animator.drawer.skeleton, camera);
            collider.draw(c, camera);
        }
    }

    @Override
    public void update() {

        if (chasing) {
            if (lifeTimer.tick()) {
                onFinished();
            }
            elapsed += 16;
            if (elapsed > timeoutMs) {
                drift();
            } else {
                if (GameplayScreen.player.stateMachine != null && GameplayScreen.player.stateMachine.currentState.id == 916) {
                    onFinished();
                } else if (Player2.isPowered() && GameplayScreen.player.animator.currentAnim == GameConfig.animPowerDown) {
                    onFinished();
                } else {
                    chase();
                }
            }
            animator.drawer.skeleton.setFlipX(direction == -1);
        } else {
            if (idleTimer.tick()) {
                removed = true;
            }
            if (idleTimer.getElapsedSeconds() >= 10) {
                startFade();
            }
            if (fading) {
                updateBlink();
            }
            updateFacing();
        }
        animator.drawer.skeleton.getState().setTimeScale(speedScale);
        animator.update();
        collider.update();
    }

    @Override
    public void onNotify(int code, float value, String message) {
    }

    @Override
    public void onStateChange(int state) {
    }

    @Override
    public boolean canEnter(app.collision.Rect other) {
        return true;
    }

    @Override
    public void deallocate() {
    }
}
