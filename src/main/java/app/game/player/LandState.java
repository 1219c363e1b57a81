/*
 * Handles a bounce on a spring, building on ChargeState with chargeTarget used as a SpringEntity.
 * Each frame, nextState checks the spring's landed flag. When it is set, nextState clears it,
 * lifts the player off the ground, sets chargeDone and puts the spring into its jump-over state.
 * From then on, applyMotion runs updateCharge. Direction input and speed are ignored. The state
 * exits to DeathState at zero health, or to RunState when on the ground or when the spring and
 * player are both still.
 */
package app.game.player;

import app.collision.Vector2;
import game.level.SpringEntity;

public class LandState extends ChargeState {

    public static LandState instance7;

    public LandState() {
        this.stateId = 921;
    }

    /**
     * Stores the spring in the shared ChargeState field. The casts in this class fail if
     * chargeTarget holds anything other than a SpringEntity.
     */
    public static void setPlayer(SpringEntity spring) { ChargeState.chargeTarget = spring; }

    public static void clearInstance() { instance7 = null; }

    public static LandState getInstance3() {
        if (instance7 == null) {
            instance7 = new LandState();
        }
        return instance7;
    }

    @Override
    public GameState nextState() {
        GameState next = super.nextState();
        if (next != null) {
            return next;
        }
        handleLanding();
        return chooseLandedState();
    }

    @Override
    public void applyMotion() {
        // Charge motion runs only after a landing has set chargeDone. Before that, the player is
        // not moved here.
        if (ChargeState.chargeDone) {
            updateCharge();
        }
    }

    @Override
    public void computeSpeed() {
        // override empty
    }

    public GameState chooseLandedState() {
        if (GameState.currentPlayer.health <= 0) {
            return DeathState.getInstance();
        }

        SpringEntity spring = (SpringEntity) ChargeState.chargeTarget;
        Vector2 velocity = GameState.currentPlayer.velocity;
        // Blocked while the spring reports its state, or while the player has any velocity on
        // either axis.
        boolean blocked = spring.isInState()
                || velocity.y != 0.0f
                || velocity.x != 0.0f;
        // Being on the ground ends the state even while blocked. In the air, the state ends only
        // once nothing is blocking.
        if (blocked && !GameState.currentPlayer.onGround) {
            return null;
        }
        return RunState.getInstance();
    }

    @Override
    public void updateDirectionInput() {
        // override empty
    }

    public final void handleLanding() {
        if (((SpringEntity) ChargeState.chargeTarget).landed) {
            // The landed flag is cleared here, so each spring landing starts the jump-over only
            // once.
            GameState.currentPlayer.onGround = false;
            ((SpringEntity) ChargeState.chargeTarget).landed = false;
            ChargeState.chargeDone = true;
            ((SpringEntity) ChargeState.chargeTarget).enterJumpOverState();
        }
    }
}
