/*
 * Runs the glide state: each nextState call first defers to SmoothMoveState, then caps downward
 * speed and leaves on landing or when the glide ends.
 */
package app.game.player;

import game.level.GameConfig;
import game.level.InputRouter;
import game.stage.GlideHud;

/** The glide (913): while the jump button is held and glide is left, the hero sinks slowly. */
public class GroundState extends SmoothMoveState {

	public static GroundState instance;

	public GroundState() {
		this.stateId = 913;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static GameState getInstance() {
		if (instance == null) {
			instance = new GroundState();
		}
		return instance;
	}

	@Override
	public void onAction(int previousState) {
		GameState.currentPlayer.animState.setAnimation(GameConfig.animAirFloat, false, -1);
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
		Player2 player = GameState.currentPlayer;
		// Capping at 1 each tick keeps the sink slow however fast the hero was falling on entry.
		if (player.velocity.y > 1.0f) {
			player.velocity.y = 1.0f;
		}
		return chooseNextState();
	}

	public GameState chooseNextState() {
		Player2 player = GameState.currentPlayer;
		if (player.onGround) {
			return ThrowLandState.getInstance();
		}
		// Because of the short-circuit, GlideHud.decay runs only while the button is held.
		// Releasing the button, or decay returning false, goes to FallState.
		if (!InputRouter.isHeld() || !GlideHud.decay()) {
			return FallState.getInstance();
		}
		return null;
	}
}
