package app.game.player;

import game.level.GameConfig;

/** The walk out of the last level (916): the hero walks on by itself; the buttons do nothing. */
public class LedgeState extends SmoothMoveState {

	public static LedgeState instance;

	public LedgeState() {
		this.stateId = 916;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static GameState getInstance() {
		if (instance == null) {
			instance = new LedgeState();
		}
		return instance;
	}

	@Override
	public void onAction(int previousState) {
		GameState.releaseBody();
		GameState.currentPlayer.animState.setAnimation(GameConfig.getDefaultAnimation(), false, -1);
	}

	@Override
	public void onExit() {
	}

	@Override
	public void updateDirectionInput() {
		computeSpeed();
	}

	@Override
	public GameState nextState() {
		super.nextState();
		return null;
	}
}
