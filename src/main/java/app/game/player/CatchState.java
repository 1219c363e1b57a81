/*
 * Player state 908 for riding a grabbed enemy. PlayerStateManager.handleGrabEvent stores the enemy
 * and its current animation in the statics before switching here, and a second grab while in this
 * state sets catchHeld, which sends the next frame to FallState. Each frame the inherited movement
 * runs first, then the player is pinned to the target.
 */
package app.game.player;

import app.collision.MathUtils;
import app.collision.Entity;
import game.enemy.EnemyBase;

public class CatchState extends SmoothMoveState
{
	public static EnemyBase catchTarget;
	public static boolean catchHeld;
	public static int catchCount;
	public static CatchState instance5;

	public CatchState()
	{
		this.stateId = 908;
	}

	public static void clearStatics()
	{
		catchTarget = null;
		catchHeld = false;
		catchCount = 0;
	}

	public static void clearInstance()
	{
		instance5 = null;
	}

	public static CatchState getInstance()
	{
		if (instance5 == null)
		{
			instance5 = new CatchState();
		}
		return instance5;
	}

	@Override
	public void onAction(int event)
	{
	}

	@Override
	public void onExit()
	{
		// Needs catchTarget set; catchCount goes back to the enemy it was read from.
		catchTarget.release(catchCount);
		catchTarget = null;
		catchHeld = false;
	}

	@Override
	public GameState nextState()
	{
		GameState next = super.nextState();
		if (next != null)
		{
			return next;
		}
		if (catchTarget != null)
		{
			this.positionCatchTarget();
		}
		return this.chooseNextState();
	}

	@Override
	public void computeSpeed()
	{
		// Speed comes from the enemy, not the player; moveSpeed 4 on a 60-degree slope gives 4 *
		// 0.5 = 2.
		GameState.currentPlayer.velocity.x = catchTarget.moveSpeed * MathUtils.cosDeg(GameState.currentPlayer.slopeAngle);
	}

	public GameState chooseNextState()
	{
		if (catchHeld)
		{
			return FallState.getInstance();
		}
		return null;
	}

	public final void positionCatchTarget()
	{
		// Keeps the player 50 units above the enemy, with no vertical drift between frames.
		GameState.currentPlayer.position.y = catchTarget.position.y - 50.0f;
		GameState.currentPlayer.velocity.y = 0.0f;
		catchTarget.onCaught();
	}

	public static void setCatchTarget(Entity source)
	{
		catchTarget = (EnemyBase)source;
	}
}
