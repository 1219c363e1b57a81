/*
 * Starts the hero on ice with a smoothing factor of 0.02, a tenth of the skid's 0.2, handed to
 * SmoothMoveState. Releasing every direction leads to TickStopState. Reaching near full speed
 * leads to JumpState.
 */
package app.game.player;

import game.level.GameConfig;
import game.level.InputRouter;

/** Starting on ice (931): the feet slip, the hero gathers speed slowly before it walks. */
public class TickIdleState extends SmoothMoveState {

	public static TickIdleState instance;

	public TickIdleState() {
		this.stateId = 931;
		this.smoothing = 0.02f;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static GameState getInstance() {
		if (instance == null) {
			instance = new TickIdleState();
		}
		return instance;
	}

	@Override
	public void onAction(int previousState) {
		GameState.currentPlayer.animState.setAnimation(GameConfig.getDefaultAnimation(), false, -1);
	}

	@Override
	public void onExit() {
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
		if (!InputRouter.leftHeld && !InputRouter.rightHeld) {
			return TickStopState.getInstance();
		}
		// With speed 10, the hero leaves once the absolute value of velocity.x is 9 or more, so
		// the state ends without the smoothing having to reach the target exactly.
		if (Math.abs(GameState.currentPlayer.velocity.x) >= speed * 0.9f) {
			return JumpState.getInstance();
		}
		return null;
	}
}
