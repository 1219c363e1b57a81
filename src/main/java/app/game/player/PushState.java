/*
 * Brakes the hero in a skid with a smoothing factor of 0.2, used by SmoothMoveState, while
 * direction input is ignored. chooseNextState waits until velocity.x is zero. It then flips the
 * facing and leaves for JumpState if a direction is held, or RunState if not. Leaving the ground
 * goes to FallState first.
 */
package app.game.player;

import game.level.GameConfig;
import game.level.InputRouter;

/** The skid (918): the hero pushed against the slide and brakes; stopped, it turns and walks on. */
public class PushState extends SmoothMoveState {

	public static PushState instance;

	public PushState() {
		this.stateId = 918;
		this.smoothing = 0.2f;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static void clearStatics() {
		instance = null;
	}

	public static GameState getInstance() {
		if (instance == null) {
			instance = new PushState();
		}
		return instance;
	}

	@Override
	public void onAction(int previousState) {
		GameState.currentPlayer.animState.setAnimation(GameConfig.animSlip, false, -1);
	}

	@Override
	public void onExit() {
	}

	@Override
	public void updateDirectionInput() {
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
		if (!GameState.currentPlayer.onGround) {
			return FallState.getInstance();
		}
		// The comparison with 0 is exact, so the skid lasts until the smoothing brings velocity.x
		// to zero itself.
		if (GameState.currentPlayer.velocity.x != 0.0f) {
			return null;
		}
		// The hero turns only after the skid has fully stopped. createChingzillaRig follows the
		// new facing and is true only when facingDir is 1.
		Player2.facingDir = -Player2.facingDir;
		Player2.createChingzillaRig = Player2.facingDir == 1;
		if (InputRouter.leftHeld || InputRouter.rightHeld) {
			return JumpState.getInstance();
		}
		return RunState.getInstance();
	}
}
