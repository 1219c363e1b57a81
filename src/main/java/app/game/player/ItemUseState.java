/*
 * Player state 907 for picking up an item. PlayerStateManager.handleDetachEvent stores the entity
 * in pendingItem and switches here, and onAction starts the picking-up animation and caches bone39
 * as the player's skeleton. A message then makes pendingItem the frozen activeBody. The input
 * event equal to animPickingUp records which state follows, and nextState returns it.
 */
package app.game.player;

import app.collision.Entity;
import game.level.GameConfig;
import game.level.InputRouter;

public class ItemUseState extends GameState
{
	public static Entity pendingItem;
	public boolean hasPendingUp;
	public boolean hasPendingDown;
	public static ItemUseState instance2;

	public ItemUseState()
	{
		this.stateId = 907;
	}

	public static void clearStatics()
	{
		pendingItem = null;
	}

	public static void clearInstance()
	{
		instance2 = null;
	}

	public static ItemUseState getInstance()
	{
		if (instance2 == null)
		{
			instance2 = new ItemUseState();
		}
		return instance2;
	}

	@Override
	public void onAction(int previousState)
	{
		// Both flags are cleared on entry so a choice made during an earlier pickup doesn't leak
		// in.
		hasPendingDown = false;
		hasPendingUp = false;
		GameState.currentPlayer.animState.setAnimation(GameConfig.animPickingUp, true, 1);
		GameState.currentPlayer.skeleton = GameState.currentPlayer.animState.drawer.skeleton.findBone("bone39");
	}

	@Override
	public GameState nextState()
	{
		GameState.noop();
		return chooseNextState();
	}

	public GameState chooseNextState()
	{
		// Up wins if both were set; with neither, null keeps the player here.
		if (hasPendingUp)
		{
			return RunState.getInstance();
		}
		if (hasPendingDown)
		{
			return JumpState.getInstance();
		}
		return null;
	}

	@Override
	public void onExit()
	{
	}

	@Override
	public void onMessage(int type, float value, String data)
	{
		if (pendingItem != null)
		{
			GameState.activeBody = pendingItem;
			GameState.activeBody.frozen = true;
		}
	}

	@Override
	public void onInput(int event)
	{
		if (event == GameConfig.animPickingUp)
		{
			// No direction held leads to RunState; any held direction leads to JumpState.
			if (!InputRouter.rightHeld && !InputRouter.leftHeld)
			{
				hasPendingUp = true;
			}
			else
			{
				hasPendingDown = true;
			}
		}
	}

	public static void setPendingItem(Entity source)
	{
		ItemUseState.pendingItem = source;
	}
}
