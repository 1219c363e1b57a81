/*
 * Turns the player around. On entry it plays the slip-flip animation, clears JumpState's timer
 * flags and lowers SmoothMoveState's smoothing. Direction input is ignored. Once onInput sets
 * active, chooseNextState flips createChingzillaRig and facingDir together and goes to JumpState.
 * Message 23 halts horizontal motion.
 */
package app.game.player;

import game.level.GameConfig;

public class GravityFlipState extends SmoothMoveState {

    public static GravityFlipState instance;
    public boolean active;

    public GravityFlipState() {
        this.stateId = 917;
    }

    public static void clearInstance() { instance = null; }

    public static GravityFlipState getInstance() {
        if (instance == null) {
            instance = new GravityFlipState();
        }
        return instance;
    }

    @Override
    public void updateDirectionInput() {
        // override empty
    }

    @Override
    public void onInput(int animId) {
        // Every input id counts, whatever its value.
        active = true;
    }

    @Override
    public void onAction(int animId) {

        markIdle();
        GameState.currentPlayer.animState.setAnimation(GameConfig.animSlipFlip, false, 1);
        // The landed, slide and jump flags start false again. The next JumpState stay then has to
        // rebuild them from its timers.
        JumpState.resetFlags();
        // A very small smoothing value, used by SmoothMoveState for the movement during this
        // state.
        this.smoothing = 0.01f;
    }

    @Override
    public void onExit() {
        active = false;
    }

    @Override
    public GameState nextState() {
        GameState next = super.nextState();
        if (next != null) {
            return next;
        }
        return chooseNextState();
    }

    public GameState chooseNextState() {
        if (active) {
            // Both facing values flip in the same step. For example, facingDir 1 becomes -1 while
            // the rig flag toggles.
            Player2.createChingzillaRig = !Player2.createChingzillaRig;
            Player2.facingDir *= -1;
            return JumpState.getInstance();
        }
        return null;
    }

    @Override
    public void onMessage(int msg, float f, String s) {
        // Only message 23 is handled. Both speed and the current velocity are zeroed, so the
        // player stops at once rather than easing to a stop.
        if (msg == 23) {
            this.speed = 0.0f;
            GameState.currentPlayer.velocity.x = 0.0f;
        }
    }

    public static void clearStatics() {
        instance = null;
    }

    public final void markIdle() {

    }
}
