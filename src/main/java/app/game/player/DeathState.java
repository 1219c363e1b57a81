/*
 * Runs the death state: on entry it frees the body, zeroes health and motion and plays the death
 * animation once. When that animation ends, a life is taken and the gameplay screen shows the die
 * or game-over screen. nextState returns null, so the state stays until the screen changes it.
 */
package app.game.player;

import game.level.GameConfig;
import game.level.GameplayScreen;
import game.level.SoundPlayer;

/** Death (909): the death animation, then a life is lost: the die screen, or game over after the last life. */
public class DeathState extends GameState {

	public static DeathState instance;

	public DeathState() {
		this.stateId = 909;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static void clearStatics() {
		instance = null;
	}

	public static GameState getInstance() {
		if (instance == null) {
			instance = new DeathState();
		}
		return instance;
	}

	@Override
	public void onAction(int previousState) {
		Player2 player = GameState.currentPlayer;
		GameState.releaseBody();
		player.health = 0;
		player.velocity.x = 0;
		player.animState.setAnimation(GameConfig.animDie, true, 1);
		SoundPlayer.play(GameConfig.code503.intValue());
	}

	@Override
	public void onExit() {
		Player2.hazardHit = false;
	}

	@Override
	public void onInput(int animId) {
		if (animId != GameConfig.animDie) {
			return;
		}
		// The life is taken before the check and even when there is no screen: 1 life left becomes
		// 0, which means game over.
		Player2.lives--;
		GameplayScreen screen = GameplayScreen.getInstance();
		if (screen == null) {
			return;
		}
		if (Player2.lives > 0) {
			screen.onPlayerDie();
		} else {
			screen.onGameOver();
		}
	}

	@Override
	public GameState nextState() {
		return null;
	}
}
