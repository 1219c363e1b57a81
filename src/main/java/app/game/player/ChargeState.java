/*
 * Abstract base for a state that carries the player along another entity's behavior. chargeTarget
 * must be set before onAction calls startCharge, which freezes input, takes a Cannon2 target's
 * fire velocity as chargeLimit and borrows the target's behavior. updateCharge then steers and
 * moves the player on each call until onHit sets chargeReady, and the matching input event clears
 * it again. onExit restores input, the animation speed and the looping sound, and drops the
 * borrowed behavior and target.
 */
package app.game.player;

import app.collision.Entity;
import app.collision.MathUtils;
import app.collision.Vector2;
import game.level.Cannon2;
import game.level.GameConfig;
import game.level.GameplayScreen;
import game.level.SoundPlayer;

public abstract class ChargeState extends SmoothMoveState
{
	public static Entity chargeTarget;
	public static boolean chargeDone;

	public boolean chargeReady;
	public float chargeLimit = 10.0f;

	public static void clearStatics()
	{
		chargeTarget = null;
		chargeDone = false;
	}

	@Override
	public void onAction(int event)
	{
		startCharge();
	}

	@Override
	public void onExit()
	{
		SoundPlayer.stop(GameConfig.code525.intValue());
		Player2.frozenInput = false;
		chargeReady = false;
		chargeDone = false;
		GameState.currentPlayer.behavior = null;
		chargeTarget = null;
		GameState.currentPlayer.animState.drawer.setSpeed(1.0f);
	}

	public void updateCharge()
	{
		if (!chargeReady)
		{
			// steer returns the new velocity; position then moves by velocity times chargeLimit,
			// so velocity (1, 0.5) with limit 10 moves 10 right and 5 down.
			GameState.currentPlayer.velocity = GameState.currentPlayer.behavior.steer(GameState.currentPlayer.position, GameState.currentPlayer.velocity, chargeLimit, 2);
			Vector2 bodyPos = GameState.currentPlayer.position;
			bodyPos.x += GameState.currentPlayer.velocity.x * chargeLimit;
			bodyPos.y += GameState.currentPlayer.velocity.y * chargeLimit;
			// Facing follows the sign of the horizontal velocity.
			Player2.facingDir = MathUtils.sign(GameState.currentPlayer.velocity.x);
		}
	}

	public final void startCharge()
	{
		Player2.frozenInput = true;
		if (chargeTarget instanceof Cannon2)
		{
			Cannon2 ballPickup = (Cannon2)chargeTarget;
			chargeLimit = ballPickup.getFireVelocity();
		}
		// Both branches start animSlide; only a target with a behavior also gets it copied to the
		// player and tethered.
		if (chargeTarget.behavior != null)
		{
			GameState.currentPlayer.behavior = chargeTarget.behavior;
			GameState.currentPlayer.attachTether();
			GameState.currentPlayer.animState.setAnimation(GameConfig.animSlide, true, -1);
			chargeDone = false;
		}
		else
		{
			GameState.currentPlayer.animState.setAnimation(GameConfig.animSlide, true, -1);
			chargeDone = false;
		}
	}

	public void onHit(Entity source)
	{
		chargeReady = true;
		GameState.currentPlayer.animState.setAnimation(GameConfig.animHurtInAir, false, 1);
		// Health may reach zero or below; the hurt sound plays only while it stays positive.
		GameState.currentPlayer.health -= source.damage;
		if (GameState.currentPlayer.health > 0)
		{
			SoundPlayer.play(GameConfig.code502.intValue());
		}
	}

	@Override
	public void onEnter(GameState fromState)
	{
		// A swap ReturnState left pending is scheduled with its timer and frame count when
		// arriving from any state but 922, then cleared so later entries don't repeat it.
		if (ReturnState.pendingSwap && fromState.stateId != 922)
		{
			GameplayScreen.scheduleSceneWithIndex(ReturnState.timer, ReturnState.frameCount);
			ReturnState.pendingSwap = false;
		}
	}

	@Override
	public void onInput(int event)
	{
		// An input event equal to animHurtInAir ends the recoil, so updateCharge resumes steering.
		if (event == GameConfig.animHurtInAir)
		{
			chargeReady = false;
			GameState.currentPlayer.animState.setAnimation(GameConfig.animSlide, false, -1);
		}
	}
}
