/*
 * Singleton player state with id 901 for falling through the air. Unless it is entered from state
 * 919, entry sets the fall acceleration, starts the in-air or carried animation and starts a
 * FallTimer built with 0.5f. On each updateState the base class decides first; only when it
 * returns no change does this state call applyMovement, tick the timer, refresh the in-air
 * animation while Player.stuck, and choose the next state in createFallState. Static accessors
 * read the timer through the shared instance, which getInstance creates lazily and resetFall or
 * clearInstance discard.
 */
package com.taltavik.newgameproject.player;

import com.taltavik.common.Physics;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.FallTimer;
import com.taltavik.newgameproject.EffectSpawner;
import com.taltavik.newgameproject.GameFlags;

public class PlayerStateFall extends PlayerState {

    /**
     * Shared across the game: when true, entry sets the lower acceleration of 0.01 instead of
     * 0.05. Both reset and resetFall clear it.
     */
    public static boolean fastFall = false;
    public static final float maxFallSpeed = 0.8f * Physics.gravity;
    public static final float slowFallSpeed = 0.1f * Physics.gravity;

    enum FallType {
        VERY_SMALL_FALL,
        SMALL_FALL,
        BIG_FALL
    }

    private FallType fallType;
    private FallTimer fallTimer;
    /**
     * Built lazily by getInstance, so each static accessor creates the state if none exists yet.
     */
    private static PlayerStateFall instance = null;

    private PlayerStateFall() {
        stateID = 901;
        fallTimer = new FallTimer(0.5f);
    }

    @Override
    public void onEnter(int fromState) {
        // getDefaultFallType returns BIG_FALL, so after entry a plain landing leads to
        // PlayerStateLand rather than PlayerStateIdle.
        fallType = getDefaultFallType();
        // Coming from state 919 keeps the current acceleration, animation and timer as they were.
        if (fromState != 919) {
            if (fastFall) fallAcceleration = 0.01f;
            else fallAcceleration = 0.05f;
            startFallAnimation();
            fallTimer.start();
        }
    }

    private void startFallAnimation() {
        // A carried player gets the picked-up-in-air animation and skips the plain in-air
        // animation.
        if (carrier != null) {
            player.animation.setAnimation(Constants.animPickedUpInAir, false, -1);
            return;
        }
        // In the running animation the in-air animation is not set here; it waits for onEvent to
        // receive one of the jump animation events.
        if (!player.isInRunningAnim()) playFallSound();
    }

    @Override
    public StateChange updateState() {
        // Base-class transitions take priority over everything this state checks.
        StateChange sc = super.updateState();
        if (sc == null) {
            applyMovement();
            tickFallTimer();
            playBigLandingSound();
            sc = createFallState();
        }
        return sc;
    }

    private void tickFallTimer() {
        // The timer is stopped the first time its update returns true, so isFallTimerActive
        // reports false from then on.
        if (fallTimer.update()) fallTimer.stop();
    }

    private void playBigLandingSound() {
        if (Player.stuck)
            player.animation.setAnimation(Constants.animInAir, false, -1);
    }

    private void playFallSound() {
        player.animation.setAnimation(Constants.animInAir, false, -1);
    }

    public StateChange createFallState() {
        StateChange sc;
        // Checked in this order: stuck goes to fly even on the ground. On the ground, the hurt
        // flag comes first, then GameFlags a or b (a landing effect plus land), then fallType. In
        // the air, frozen goes to idle and anything else returns null to keep falling.
        if (Player.stuck) sc = PlayerStateFly.getStateChange();
        else if (player.isOnGround) {
            if (PlayerFlags.b) sc = PlayerStateHurt.getStateChange();
            else if (GameFlags.a || GameFlags.b) {
                // The effect is placed half the collision height below the player's position.
                EffectSpawner.spawn(EffectSpawner.LANDING_EFFECT, player.position.x, player.position.y + player.collision.getHeight() / 2, 1, player, false,
                        0, 1, 255, 255, 255, 255);
                sc = PlayerStateLand.getStateChange();
            } else {
                if (fallType == FallType.VERY_SMALL_FALL)
                    sc = PlayerStateIdle.getStateChange();
                else sc = PlayerStateLand.getStateChange();
            }
        } else if (Player.frozen)
            sc = PlayerStateIdle.getStateChange();
        else sc = null;
        return sc;
    }

    @Override
    public void reset() {
        // Clears only fastFall and fallType; the timer and the singleton stay.
        fastFall = false;
        fallType = null;
    }

    @Override
    public void onEvent(int event) {
        if ((event == Constants.animStandJump1) || (event == Constants.animStandJump2) || (event == Constants.animDoubleJump1)
                || (event == Constants.animWalkJump) || (event == Constants.animDoubleJump2))
            playFallSound();
    }

    public static boolean isFallTimerActive() {
        return !getInstance().fallTimer.isStopped();
    }

    public static int getFallTimerValue() {
        return getInstance().fallTimer.getValue();
    }

    public static float getMaxFallHeight() {
        return 30;
    }

    public static FallType getDefaultFallType() {
        return FallType.BIG_FALL;
    }

    public static void resetFall() {
        fastFall = false;
        // Dropping the instance makes the next getInstance build a fresh state with a new timer.
        instance = null;
    }

    public static PlayerStateFall getInstance() {
        if (instance == null) instance = new PlayerStateFall();
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }
}
