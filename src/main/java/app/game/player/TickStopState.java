/*
 * Slides the hero to a halt on ice with a smoothing factor of 0.01 while direction input is
 * ignored. A held direction resumes through JumpState, zero velocity.x ends in RunState, and lost
 * ground leads to FallState.
 */
package app.game.player;

import game.level.GameConfig;
import game.level.InputRouter;

/** Stopping on ice (934): the hero let go of the direction and slides slowly to a halt. */
public class TickStopState extends SmoothMoveState {

	public static TickStopState instance;

	public TickStopState() {
		this.stateId = 934;
		this.smoothing = 0.01f;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static GameState getInstance() {
		if (instance == null) {
			instance = new TickStopState();
		}
		return instance;
	}

	@Override
	public void onAction(int previousState) {
		JumpState.resetFlags();
		GameState.currentPlayer.animState.setAnimation(GameConfig.animSlip2, false, -1);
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
		if (!GameState.currentPlayer.onGround) {
			return FallState.getInstance();
		}
		if (InputRouter.leftHeld || InputRouter.rightHeld) {
			return JumpState.getInstance();
		}
		// The comparison is exact, so the slide ends only when the smoothing itself brings
		// velocity.x to zero.
		if (GameState.currentPlayer.velocity.x == 0.0f) {
			return RunState.getInstance();
		}
		return null;
	}
}
