package app.game.player;

import app.collision.Entity;

/**
 * Base of the player state machine. nextState returns the state to switch to, or null to stay. The
 * shared player and attached body are static.
 */
public abstract class GameState {
	public int stateId;

	public static Player2 currentPlayer;

	public static void clearStatics() {
		currentPlayer = null;
		activeBody = null;
	}

	public static void initialize() {
	}

	public void onEnter(GameState previous) {
	}

	public abstract void onAction(int blockIndex);

	public abstract void onExit();

	/**
	 * Returning null keeps the current state.
	 */
	public abstract GameState nextState();

	public void onMessage(int msgCode, float unused, String playerId) {
	}

	public void onInput(int typeId) {
	}

	// Body attached to the current player, if any
	public static Entity activeBody;

	// Release the attached body and forget it
	public static void releaseBody() {
		// Unfreezes the body before dropping the reference, so it is not left frozen.
		if (activeBody != null) {
			activeBody.frozen = false;
		}
		activeBody = null;
	}

	// Freeze the attached body and pin it to the player's skeleton root
	public static void noop() {
		if (activeBody != null) {
			activeBody.frozen = true;
			// Requires currentPlayer to be set whenever activeBody is. y is offset by 0.4 of the
			// collider height: a height of 50 subtracts 20.
			activeBody.position.x = currentPlayer.position.x
					+ currentPlayer.skeleton.getWorldX();
			activeBody.position.y = currentPlayer.position.y
					+ currentPlayer.skeleton.getWorldY()
					- (activeBody.collider.getHeight() * 0.4f);
			activeBody.velocity.y = 0;
			activeBody.velocity.x = 0;
			if (activeBody.animState != null) {
				activeBody.animState.drawer.skeleton.setFlipX(
						!Player2.createChingzillaRig);
			}
			// Stop the body's animation and reset its collider
			if (activeBody.animState != null) {
				activeBody.animState.apply();
			}
			if (activeBody != null && activeBody.collider != null) {
				activeBody.collider.rebuild();
			}
		}
	}

}
