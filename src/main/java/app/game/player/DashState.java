/*
 * Runs the landing state: on entry it stops sideways motion and plays the big landing once with
 * its sound. The end of an animation marks the state finished, and nextState picks where to go.
 */
package app.game.player;

import game.level.GameConfig;
import game.level.InputRouter;
import game.level.SoundPlayer;

/** The landing of a cannon flight (933): a hard landing, then the hero stands or walks. */
public class DashState extends GameState {

	public static DashState instance;
	public boolean finished;

	public DashState() {
		this.stateId = 933;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static GameState getInstance() {
		if (instance == null) {
			instance = new DashState();
		}
		return instance;
	}

	@Override
	public void onAction(int previousState) {
		finished = false;
		GameState.currentPlayer.velocity.x = 0;
		GameState.currentPlayer.animState.setAnimation(GameConfig.animLandBig, true, 1);
		SoundPlayer.play(GameConfig.code515.intValue());
	}

	@Override
	public void onExit() {
	}

	@Override
	public void onInput(int animId) {
		finished = true;
	}

	@Override
	public GameState nextState() {
		// Leaving the ground wins over the landing. Once the landing is finished, a held direction
		// goes to JumpState and otherwise RunState; null keeps this state.
		if (!GameState.currentPlayer.onGround) {
			return FallState.getInstance();
		}
		if (finished) {
			if (InputRouter.leftHeld || InputRouter.rightHeld) {
				return JumpState.getInstance();
			}
			return RunState.getInstance();
		}
		return null;
	}
}
