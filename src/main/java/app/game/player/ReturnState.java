/*
 * Holds the player inside a cannon. On entry, onAction drops any carried body, launching it when
 * its type is 323, primes the cannon and hides the player. Each frame, nextState pins the player
 * to the cannon and returns null until cannon.launched is true. It then hands the cannon to
 * HitState for modes 0 and 5, and to SwingState otherwise. setPlayer must store the cannon before
 * entry, because all three methods read it.
 */
package app.game.player;

import game.level.Cannon2;
import game.level.GameConfig;
import game.level.GameplayScreen;
import game.level.SoundPlayer;

// The player rides inside a cannon until it is launched
public class ReturnState extends GameState {
	public static Cannon2 cannon;
	public static boolean pendingSwap;
	public static int frameCount;
	public static int timer;
	public static ReturnState instance;

	public ReturnState() {
		// SwingState.onEnter checks for 922 to skip its pending scene switch when arriving
		// straight from here.
		this.stateId = 922;
	}

	public static void clearStatics() {
		cannon = null;
		pendingSwap = false;
		frameCount = 0;
		timer = 0;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static ReturnState getInstance() {
		if (instance == null) {
			instance = new ReturnState();
		}
		return instance;
	}

	public static void setPlayer(Cannon2 barrel) {
		cannon = barrel;
	}

	@Override
	public void onAction(int heroType) {
		SoundPlayer.play(GameConfig.soundCannonEnter.intValue());
		Player2.invulnerable = false;
		if (ReturnState.activeBody != null && ReturnState.activeBody.active) {
			ReturnState.activeBody.frozen = false;
		}
		if (ReturnState.activeBody != null && ReturnState.activeBody.type == 323) {
			// Launch direction is 1 when Player2.createChingzillaRig is true, otherwise -1.
			ReturnState.activeBody.launch(10, -5, Player2.createChingzillaRig
					? 1
					: -1);
		}
		// Unfreezes any remaining body and clears activeBody before the cannon takes the player.
		ReturnState.releaseBody();
		cannon.prepareShot();
		currentPlayer.animState.setAnimation(
				GameConfig.animSlide, true,-1);
		currentPlayer.freezeInput();
		Player2.inCannon = true;
		currentPlayer.hidden = true;
		// Hide the shadow while inside the cannon
		currentPlayer.animState.drawer.skeleton.setAttachment("shadow", null);
	}

	@Override
	public void onExit() {
		Player2.inCannon = false;
		cannon.launched = false;
		// Records this cannon on the player before the next state starts.
		GameplayScreen.player.setLastCannon(cannon);
	}

	// Keep the player at the cannon's position without vertical motion
	@Override
	public GameState nextState() {
		currentPlayer.position.x = cannon.position.x;
		currentPlayer.position.y = cannon.position.y;
		currentPlayer.velocity.y = 0;
		return computeSpeed();
	}

	// Once launched, leave by the state that fits the cannon's mode
	public GameState computeSpeed() {
		if (!cannon.launched) {
			return null;
		}
		// Modes 0 and 5 leave through HitState; every other mode leaves through SwingState.
		if (cannon.mode == 0 || cannon.mode == 5) {
			HitState.setPlayer(cannon);
			return HitState.getInstance();
		}
		SwingState.setPlayer(cannon);
		return SwingState.getInstance();
	}
}
