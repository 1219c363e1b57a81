/*
 * Keeps the hero flying: onAction sets the vertical speed to -8 and plays the flying animation
 * while jump is held, and nextState caps the sinking speed, then leaves for death, run or fall.
 */
package app.game.player;

import game.level.GameConfig;
import game.level.InputRouter;
import game.level.SoundPlayer;

/** Fly mode (903): every jump press lifts the hero, who sinks slowly and steers freely until fly mode ends. */
public class ChaseState extends SmoothMoveState {

	public static ChaseState instance;

	public ChaseState() {
		this.stateId = 903;
	}

	public static void clearInstance() {
		instance = null;
	}

	/**
	 * Built on first use; clearInstance drops it so the next call makes a fresh state.
	 */
	public static GameState getInstance() {
		if (instance == null) {
			instance = new ChaseState();
		}
		return instance;
	}

	@Override
	public void onAction(int previousState) {
		Player2 player = GameState.currentPlayer;
		if (InputRouter.isHeld()) {
			player.velocity.y = -8.0f;
			player.onGround = false;
			SoundPlayer.play(GameConfig.code519.intValue());
		}
		player.animState.setAnimation(GameConfig.animFlying, false, -1);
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
		// Reached only when the inherited check picks no state; a speed of 5 becomes 2.
		if (player.velocity.y > 2.0f) {
			player.velocity.y = 2.0f;
		}
		return chooseNextState();
	}

	public GameState chooseNextState() {
		if (GameState.currentPlayer.health <= 0) {
			return DeathState.getInstance();
		}
		if (!Player2.flyMode) {
			return GameState.currentPlayer.onGround ? RunState.getInstance() : FallState.getInstance();
		}
		// Null keeps the hero in this state.
		return null;
	}
}
