/*
 * Plays the bored animation once on entry and keeps the hero still on every check. The state ends
 * in RunState when onInput has set finished or a direction is held, and in FallState when the
 * ground is lost.
 */
package app.game.player;

import game.level.GameConfig;
import game.level.InputRouter;

/** Bored (932): after ten idle seconds the hero plays its bored animation until a button moves it. */
public class SwingEntityState extends GameState {

	public static SwingEntityState instance;
	public boolean finished;

	public SwingEntityState() {
		this.stateId = 932;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static GameState getInstance() {
		if (instance == null) {
			instance = new SwingEntityState();
		}
		return instance;
	}

	@Override
	public void onAction(int previousState) {
		finished = false;
		GameState.currentPlayer.animState.setAnimation(GameConfig.animIdleBored, true, 1);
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
		// Zeroed before the checks, so the hero cannot drift while bored.
		GameState.currentPlayer.velocity.x = 0;
		if (!GameState.currentPlayer.onGround) {
			return FallState.getInstance();
		}
		if (finished || InputRouter.leftHeld || InputRouter.rightHeld) {
			return RunState.getInstance();
		}
		return null;
	}
}
