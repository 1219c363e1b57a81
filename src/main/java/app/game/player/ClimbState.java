/*
 * Plays a throw animation and then hands off to another state, as a single shared instance.
 * onAction picks a grounded or in-air throw from the id it gets. Any onMessage launches the
 * carried body and plays a sound. A later onInput with either throw animation id sets
 * pendingAction, and only then does chooseNextState return a state.
 */
package app.game.player;

import app.collision.Entity;
import game.level.GameConfig;
import game.level.SoundPlayer;

public class ClimbState extends SmoothMoveState {

    public static ClimbState instance;
    /**
     * Only true once onInput has seen one of the two throw animation ids. Cleared again on entry
     * and exit, so a new throw never starts already finished.
     */
    public boolean pendingAction;

    public ClimbState() {
        this.stateId = 906;
    }

    public static void clearInstance() { instance = null; }

    public static ClimbState getInstance() {
        if (instance == null) {
            instance = new ClimbState();
        }
        return instance;
    }

    @Override
    public void onInput(int animId) {
        if (animId == GameConfig.animPickedUpThrow
                || animId == GameConfig.animPickThrowInAir) {
            this.pendingAction = true;
        }
    }

    @Override
    public void onAction(int animId) {
        this.pendingAction = false;
        // Ids 901 and 903 give the in-air throw. Every other id gives the grounded one.
        if (animId == 901 || animId == 903) {
            GameState.currentPlayer.animState.setAnimation(GameConfig.animPickThrowInAir, false, 1);
        } else {
            GameState.currentPlayer.animState.setAnimation(GameConfig.animPickedUpThrow, false, 1);
        }
    }

    @Override
    public void onExit() {
        PlayerStateManager.pendingFlag = false;
        GameState.releaseBody();
        this.pendingAction = false;
    }

    @Override
    public GameState nextState() {
        GameState next = super.nextState();
        if (next != null) {
            return next;
        }
        // The result is not used: chooseNextState runs whether or not a body is held.
        if (GameState.activeBody != null) {
            GameState.noop();
        }
        return chooseNextState();
    }

    @Override
    public void applyMotion() {
        // SmoothMoveState motion only runs while the player is off the ground, so a grounded throw
        // keeps the player in place.
        if (!GameState.currentPlayer.onGround) {
            super.applyMotion();
        }
    }

    public GameState chooseNextState() {
        if (this.pendingAction) {
            // Checked in order: pendingFlag first, then being airborne, else RunState. pendingFlag
            // wins even in mid-air.
            if (PlayerStateManager.pendingFlag) {
                return ThrowFollowUpState.getInstance();
            }
            if (!GameState.currentPlayer.onGround) {
                return FallState.getInstance();
            }
            return RunState.getInstance();
        }
        return null;
    }

    public final void playHitEffect() {
        Entity body = GameState.activeBody;
        if (body != null) {
            // The third argument is 1 when createChingzillaRig is true and -1 otherwise. This ties
            // the launch to the same flag that sets facing elsewhere.
            body.launch(10.0f, -5.0f, Player2.createChingzillaRig ? 1.0f : -1.0f);
        }
        // Released even when no body was held, so activeBody is cleared after every hit.
        GameState.releaseBody();
        SoundPlayer.play(GameConfig.code508.intValue());
    }

    @Override
    public void onMessage(int msg, float f, String s) {
        // Every message, whatever its id or arguments, triggers the launch.
        playHitEffect();
    }

    public static void clearStatics() {
        instance = null;
    }
}
