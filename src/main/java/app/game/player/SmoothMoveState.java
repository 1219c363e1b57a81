/*
 * Base for player states with eased horizontal movement. nextState calls resetSpeed,
 * updateDirectionInput and applyMotion in that order and returns null; subclasses override these
 * hooks and call super.nextState first. speed is zeroed, then set from input, and applyMotion
 * eases velocity.x toward it.
 */
package app.game.player;

import app.collision.MathUtils;
import game.level.GameApp;
import game.level.InputRouter;

public abstract class SmoothMoveState extends GameState
{
	public float speed;
	public float smoothing = 0.05f;

	public float smoothSpeed(float target)
	{
		float snapThreshold = smoothing;
		if (target == 0.0f)
		{
			return MathUtils.zeroIfSmall(GameState.currentPlayer.velocity.x, snapThreshold);
		}
		return MathUtils.interpolate(GameState.currentPlayer.velocity.x, target, snapThreshold);
	}

	@Override
	public GameState nextState()
	{
		resetSpeed();
		updateDirectionInput();
		applyMotion();
		return null;
	}

	public void applyMotion()
	{
		GameState.currentPlayer.velocity.x = smoothSpeed(speed);
		GameState.currentPlayer.position.x += GameState.currentPlayer.velocity.x * Player2.facingDir * Player2.speedScale;
	}

	public void updateDirectionInput()
	{
		if (InputRouter.leftHeld)
		{
			Player2.createChingzillaRig = false;
			Player2.facingDir = -1;
			// With both directions held, right runs last and wins.
			computeSpeed();
		}
		if (InputRouter.rightHeld)
		{
			Player2.createChingzillaRig = true;
			Player2.facingDir = 1;
			computeSpeed();
		}
	}

	public void computeSpeed()
	{
		if (!GameState.currentPlayer.onGround && GameApp.skipIntro)
		{
			// Airborne with skipIntro set gets 30% more: baseSpeed 5 on flat ground gives 5 * 1 *
			// 1.3 = 6.5.
			speed = Player2.baseSpeed * MathUtils.cosDeg(GameState.currentPlayer.slopeAngle) * 1.3f;
			return;
		}
		speed = Player2.baseSpeed * MathUtils.cosDeg(GameState.currentPlayer.slopeAngle);
	}

	public void resetSpeed()
	{
		speed = 0.0f;
	}
}
