/*
 * Keeps the hero standing at a level's end. Entry stops it and loops the dance animation. Every
 * nextState call stops it again and never returns a successor, so this state has no way out of its
 * own.
 */
package app.game.player;

import game.level.GameConfig;

/** The end of a level on the ground (925): the hero stands and cheers. */
public class LandedState extends GameState {

	public static LandedState instance;

	public LandedState() {
		this.stateId = 925;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static GameState getInstance() {
		if (instance == null) {
			instance = new LandedState();
		}
		return instance;
	}

	@Override
	public void onAction(int previousState) {
		GameState.currentPlayer.velocity.x = 0;
		GameState.currentPlayer.animState.setAnimation(GameConfig.animDance, false, -1);
	}

	@Override
	public void onExit() {
	}

	@Override
	public GameState nextState() {
		GameState.currentPlayer.velocity.x = 0;
		return null;
	}
}
