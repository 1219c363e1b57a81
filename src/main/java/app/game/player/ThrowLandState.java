/*
 * Plays one of three landing animations and then waits. active records on entry whether a
 * direction was held, and onInput sets landed. chooseNextState checks these cases in order: a
 * pending inputLocked flag, which is consumed and leads to LandedState; loss of ground; a slowing
 * slide outside chingzilla mode; then, once active or landed is set, JumpState if a direction is
 * held, otherwise RunState.
 */
package app.game.player;

import game.level.GameConfig;
import game.level.InputRouter;
import game.level.SoundPlayer;

/** The landing (904): a short landing animation; a landing while moving walks on at once. */
public class ThrowLandState extends SmoothMoveState {

	public static ThrowLandState instance;
	/** the hero landed while moving */
	public static boolean active;
	public boolean landed;

	public ThrowLandState() {
		this.stateId = 904;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static void clearStatics() {
		active = false;
		instance = null;
	}

	public static GameState getInstance() {
		if (instance == null) {
			instance = new ThrowLandState();
		}
		return instance;
	}

	@Override
	public void onAction(int previousState) {
		landed = false;
		active = InputRouter.leftHeld || InputRouter.rightHeld;
		Player2 player = GameState.currentPlayer;
		// A carried body decides the animation before any held direction does.
		if (GameState.activeBody != null) {
			player.animState.setAnimation(GameConfig.animPickedUpLand, true, 1);
		} else if (active) {
			player.animState.setAnimation(GameConfig.animLandWithMovement, true, 1);
		} else {
			player.animState.setAnimation(GameConfig.animLand, true, 1);
		}
		SoundPlayer.play(GameConfig.code515.intValue());
	}

	@Override
	public void onExit() {
	}

	@Override
	public void onInput(int animId) {
		landed = true;
	}

	@Override
	public GameState nextState() {
		GameState next = super.nextState();
		if (next != null) {
			return next;
		}
		return chooseNextState();
	}

	public GameState chooseNextState() {
		// The flag is cleared here, so one lock leads to LandedState only once.
		if (PlayerStateManager.inputLocked) {
			PlayerStateManager.inputLocked = false;
			return LandedState.getInstance();
		}
		if (!GameState.currentPlayer.onGround) {
			return FallState.getInstance();
		}
		if (Player2.slowing && !Player2.chingzillaMode) {
			return SlideState.getInstance2();
		}
		// Because active is already true from entry, a landing while moving leaves on the first
		// check without waiting for onInput.
		if (active || landed) {
			if (InputRouter.leftHeld || InputRouter.rightHeld) {
				return JumpState.getInstance();
			}
			return RunState.getInstance();
		}
		return null;
	}
}
