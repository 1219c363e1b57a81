/*
 * Player state 928, the counterpart of ExitState. onAction drops any held body, lifts the player
 * 106 units, starts the getting-big animation, freezes input and, if enemies are paused, starts
 * resumeHeat. Any input event sets resumeReady, and the next nextState leaves for RunState with no
 * direction held or JumpState otherwise. resumeHeat ticks in every nextState and unpauses enemies
 * when it fires; onExit unfreezes input and resumes music.
 */
package app.game.player;

import game.enemy.EnemyBase;
import game.level.FrameTimer;
import game.level.GameConfig;
import game.level.GameplayScreen;
import game.level.InputRouter;
import game.level.MusicPlayer;
import game.level.SoundPlayer;

public class ResumeState extends GameState
{
	public boolean resumeReady;
	public FrameTimer resumeHeat = new FrameTimer(1.0f);
	public static ResumeState instance4;

	public ResumeState()
	{
		this.stateId = 928;
	}

	public static void clearInstance()
	{
		instance4 = null;
	}

	public static ResumeState getInstance()
	{
		if (instance4 == null)
		{
			instance4 = new ResumeState();
		}
		return instance4;
	}

	@Override
	public void onInput(int event)
	{
		this.resumeReady = true;
	}

	@Override
	public void onAction(int previousState)
	{
		// The body is unfrozen before being released; null when nothing is carried.
		if (GameState.activeBody != null)
		{
			GameState.activeBody.frozen = false;
		}
		GameState.releaseBody();
		this.resumeReady = false;
		GameState.currentPlayer.position.y -= 106.0f;
		GameState.currentPlayer.animState.setAnimation(GameConfig.animGettingBig, true, 1);
		GameState.currentPlayer.animState.apply();
		GameState.currentPlayer.animState.apply();
		GameState.currentPlayer.animState.apply();
		Player2.frozenInput = true;
		SoundPlayer.play(GameConfig.code523.intValue());
		if (EnemyBase.paused)
		{
			resumeHeat.start();
		}
	}

	@Override
	public void onExit()
	{
		Player2.frozenInput = false;
		MusicPlayer.resume();
	}

	@Override
	public GameState nextState()
	{
		// On the first tick that returns true the timer is stopped and enemies resume.
		if (this.resumeHeat.tick())
		{
			this.resumeHeat.stop();
			EnemyBase.paused = false;
		}
		return chooseNextState();
	}

	public GameState chooseNextState()
	{
		if (this.resumeReady)
		{
			// Foot bones are found on JumpState before either exit, since either may follow.
			JumpState.getInstance().findFootBones();
			if (!InputRouter.rightHeld && !InputRouter.leftHeld)
			{
				return RunState.getInstance();
			}
			return JumpState.getInstance();
		}
		return null;
	}

	@Override
	public void onMessage(int type, float value, String data)
	{
	}
}
