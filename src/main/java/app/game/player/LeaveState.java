/*
 * Drives the switch punch. onAction clears done, stops the hero and plays the punch animation
 * once. Any message while in the state sends event 604 to exitSwitch, if one is set. onInput sets
 * done, after which nextState returns RunState. Losing the ground leads to FallState at once,
 * whatever done holds.
 */
package app.game.player;

import game.level.GameConfig;
import game.level.SwitchEntity;

/** Working a switch (926): the hero punches the lever, the switch fires on the punch, then the hero stands. */
public class LeaveState extends GameState {

	public static LeaveState instance;
	/**
	 * Cleared on exit, so a message in a later visit sends nothing unless the switch is set again.
	 */
	public static SwitchEntity exitSwitch;
	public boolean done;

	public LeaveState() {
		this.stateId = 926;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static void clearStatics() {
		exitSwitch = null;
		instance = null;
	}

	public static GameState getInstance() {
		if (instance == null) {
			instance = new LeaveState();
		}
		return instance;
	}

	@Override
	public void onAction(int previousState) {
		done = false;
		GameState.currentPlayer.velocity.x = 0;
		GameState.currentPlayer.animState.setAnimation(GameConfig.animSwitchPunch, true, 1);
	}

	@Override
	public void onExit() {
		exitSwitch = null;
	}

	@Override
	public void onMessage(int msgCode, float value, String text) {
		if (exitSwitch != null) {
			exitSwitch.onEvent(604, GameState.currentPlayer);
		}
	}

	@Override
	public void onInput(int animId) {
		done = true;
	}

	@Override
	public GameState nextState() {
		if (!GameState.currentPlayer.onGround) {
			return FallState.getInstance();
		}
		return done ? RunState.getInstance() : null;
	}
}
