package app.game.player;

import app.collision.Entity;

/** A bounce off a treasure enemy (927): the stomp jump; the state machine drops the enemy's treasure. */
public class GuardState extends FallState {

	public static GuardState instance;
	public static Entity guardTarget;

	public GuardState() {
		this.stateId = 927;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static void clearStatics() {
		guardTarget = null;
		instance = null;
	}

	public static GameState getInstance() {
		if (instance == null) {
			instance = new GuardState();
		}
		return instance;
	}

	public static void setTarget(Entity source) {
		guardTarget = source;
	}

	@Override
	public void onAction(int previousState) {
		jump(Player2.JUMP_SPEED * 0.9f);
		GameState.currentPlayer.jumpCount = 1;
		guardTarget = null;
	}
}
