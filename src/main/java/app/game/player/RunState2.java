/*
 * State that eases the player's movement through SmoothMoveState, with a smoothing factor chosen
 * from a stored height. Any input sets armed, and onAction clears it on entry. Each frame,
 * nextState swaps to the slide-jump animation once horizontal speed falls below 3. It then takes
 * the parent's transition if one exists; otherwise, when armed, it goes to RunState with no
 * direction held and to JumpState with one held.
 */
package app.game.player;

import game.level.GameConfig;
import game.level.InputRouter;
import game.level.SoundPlayer;

public class RunState2 extends SmoothMoveState {
	public static RunState2 instance;
	public boolean armed;
	public int height;

	public RunState2() {
		this.stateId = 930;
	}

	public static void clearStatics() {
		instance = null;
	}

	public static RunState2 getInstance() {
		if (instance == null) {
			instance = new RunState2();
		}
		return instance;
	}

	// Any input arms the transition to the next state
	@Override
	public void onInput(int inputCode) {
		armed = true;
	}

	@Override
	public void onAction(int controlType) {
		armed = false;
		int heightOffset = 50;
		int h = height;
		// Low heights use a larger smoothing factor
		smoothing=0.04f;
		// Example: height 30 gives 0.05, while height 50 or more keeps 0.04.
		if ( h < heightOffset) {
			smoothing=0.05f;
		}
	}

	@Override
	public void onExit() {
		SoundPlayer.stop(GameConfig.soundSlide.intValue());
	}

	@Override
	public GameState nextState() {
		// The animation check stops the slide-jump animation from being restarted on every frame.
		if (currentPlayer.velocity.x < 3.0f
				&& currentPlayer.animState.current != GameConfig.animSlideJump) {
			SoundPlayer.stop(GameConfig.soundSlide.intValue());
			currentPlayer.animState.setAnimation(GameConfig.animSlideJump,
					false, 1);
		}
		// The parent's transition takes precedence over the armed check.
		GameState returnState = super.nextState();
		if (returnState != null) {
			return returnState;
		}
		return chooseNextState();

	}

	public GameState chooseNextState() {
		if (armed) {
			if (!InputRouter.leftHeld && !InputRouter.rightHeld) {
				return RunState.getInstance();
			}

			return JumpState.getInstance();
		}
		return null;

	}

	public static void clearInstance() {
		instance = null;
	}

	public static void setHeight(int h) {
		// Creates the singleton if needed, so the height can be set before the state is first
		// entered.
		getInstance().height = h;
	}

	@Override
	public void updateDirectionInput() {
	}

}
