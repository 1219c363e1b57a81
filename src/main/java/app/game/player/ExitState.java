/*
 * Player state 929 that shrinks the player. onAction starts the getting-small animation and sound,
 * any input event sets exitReady, and the following nextState resets the player, shifts it and
 * returns RunState. onExit swaps the music track by whether the level-clear screen has shown and
 * schedules any pending screen. PlayerStateManager treats 929 as transient and skips its per-frame
 * checks.
 */
package app.game.player;

import game.level.GameConfig;
import game.level.GameplayScreen;
import game.level.MusicPlayer;
import game.level.SoundPlayer;

public class ExitState extends GameState
{
	public boolean exitReady;
	public static ExitState instance3;

	public ExitState()
	{
		this.stateId = 929;
	}

	public static void clearInstance()
	{
		instance3 = null;
	}

	public static ExitState getInstance()
	{
		if (instance3 == null)
		{
			instance3 = new ExitState();
		}
		return instance3;
	}

	@Override
	public void onInput(int event)
	{
		this.exitReady = true;
	}

	@Override
	public void onAction(int previousState)
	{
		this.exitReady = false;
		GameState.currentPlayer.animState.setAnimation(GameConfig.animGettingSmall, false, 1);
		SoundPlayer.play(GameConfig.code524.intValue());
	}

	@Override
	public void onExit()
	{
		MusicPlayer.stop();
		if (!GameplayScreen.levelClearShown)
		{
			MusicPlayer.playTrack(6);
		}
		else
		{
			MusicPlayer.playTrack(11);
		}
		MusicPlayer.resume();
		if (GameplayScreen.hasPendingScreen())
		{
			GameplayScreen.schedulePendingScreen();
		}
	}

	@Override
	public GameState nextState()
	{
		return chooseNextState();
	}

	public GameState chooseNextState()
	{
		if (this.exitReady)
		{
			GameState.currentPlayer.resetAfterDeath();
			// The same 106 units that ResumeState.onAction subtracts, so the pair cancels out.
			GameState.currentPlayer.position.y += 106.0f;
			// Three applies settle the pose in the same frame.
			GameState.currentPlayer.animState.apply();
			GameState.currentPlayer.animState.apply();
			GameState.currentPlayer.animState.apply();
			GameState.currentPlayer.effects.clear();
			return RunState.getInstance();
		}
		return null;
	}

	@Override
	public void onMessage(int type, float value, String data)
	{
	}
}
