/*
 * Turns the hero round. Entry stops it and plays the turn animation once. turn() flips facingDir
 * and createChingzillaRig at most once per visit, called by onInput or, if that has not happened,
 * by onExit. After the flip, nextState leaves for JumpState or RunState; while airborne it leaves
 * for FallState.
 */
package app.game.player;

import game.level.GameConfig;
import game.level.InputRouter;

/** Turning round (919): the turn animation, then the hero faces the other way. */
public class TurnState extends GameState {

	public static TurnState instance;
	public boolean turned;

	public TurnState() {
		this.stateId = 919;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static GameState getInstance() {
		if (instance == null) {
			instance = new TurnState();
		}
		return instance;
	}

	@Override
	public void onAction(int previousState) {
		turned = false;
		GameState.currentPlayer.velocity.x = 0;
		GameState.currentPlayer.animState.setAnimation(GameConfig.animTurn, true, 1);
	}

	@Override
	public void onExit() {
		// A visit that ends before onInput, for example by falling, still flips the facing.
		if (!turned) {
			turn();
		}
	}

	@Override
	public void onInput(int animId) {
		if (!turned) {
			turn();
		}
	}

	public final void turn() {
		turned = true;
		Player2.facingDir = -Player2.facingDir;
		Player2.createChingzillaRig = Player2.facingDir == 1;
	}

	@Override
	public GameState nextState() {
		if (!GameState.currentPlayer.onGround) {
			return FallState.getInstance();
		}
		if (turned) {
			if (InputRouter.leftHeld || InputRouter.rightHeld) {
				return JumpState.getInstance();
			}
			return RunState.getInstance();
		}
		return null;
	}
}
