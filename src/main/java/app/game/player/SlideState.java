/*
 * Player state 924 for sliding on momentum: a Player2.velocityX magnitude below 8 counts as slow
 * (slideReady), and faster slides ease toward that speed. Each nextState runs SmoothMoveState's
 * resetSpeed, updateDirectionInput and applyMotion hooks as overridden here, then eases slideSpeed
 * toward slideTarget, counts frames in animSlide, keeps the slide sound in step with that
 * animation, stretches the player and picks an animation. nextStateAfterSlide then chooses
 * WalkState when airborne, PushState when blocked, and RunState2 or JumpState once Player2.slowing
 * is false.
 */
package app.game.player;

import app.collision.MathUtils;
import game.level.GameConfig;
import game.level.InputRouter;
import game.level.SoundPlayer;

public class SlideState extends SmoothMoveState
{
	/**
	 * Cleared by both clearStatics and clearInstance; getInstance2 recreates it lazily.
	 */
	public static SlideState instance;
	/**
	 * Set when slow, carrying nothing, and pressing opposite the facing held in
	 * createChingzillaRig; leads to PushState.
	 */
	public boolean slideBlocked;
	public boolean slideReady;
	public float slideSpeed;
	public float slideTarget;
	/**
	 * Frames spent in animSlide since onAction, passed to RunState2.setHeight on a slide exit.
	 */
	public int slideTicks;
	/**
	 * Set when leaving for RunState2 so onExit leaves the slide sound playing; reset on the next
	 * exit.
	 */
	public boolean slideFlag;

	public SlideState()
	{
		this.stateId = 924;
	}

	public static void clearStatics()
	{
		instance = null;
	}

	public static void clearInstance()
	{
		instance = null;
	}

	public static SlideState getInstance2()
	{
		if (instance == null)
		{
			instance = new SlideState();
		}
		return instance;
	}

	@Override
	public void onAction(int event)
	{
		slideTicks = 0;
		slideBlocked = false;
		// Slow entry skips the stretch and shadow set-up and starts the move animation only if the
		// player still has horizontal velocity.
		if (Math.abs(Player2.velocityX) < 8.0f)
		{
			slideReady = true;
			if (GameState.currentPlayer.velocity.x != 0.0f)
			{
				playSlideAnimation();
			}
			return;
		}
		// Fast entry slides toward the entry speed; velocityX -12 gives -12 here, and resetSpeed
		// makes it 12 next frame.
		slideTarget = Player2.velocityX;
		faceSlideDirection();
		updateSlideAnimation();
		GameState.currentPlayer.animState.drawer.skeleton.setAttachment("shadow", "shadow");
	}

	@Override
	public void onExit()
	{
		if (slideFlag)
		{
			slideFlag = false;
		}
		else
		{
			SoundPlayer.stop(GameConfig.code525.intValue());
		}
		slideReady = false;
		Player2.horizontalScale = 1.0f;
		slideSpeed = 0.0f;
		slideTarget = 0.0f;
		PlayerStateManager.speedSmoother.stop();
	}

	@Override
	public GameState nextState()
	{
		GameState next = super.nextState();
		if (next != null)
		{
			return next;
		}
		// slideSpeed trails slideTarget at rate 0.05 each frame.
		accumulateSlideSpeed(slideTarget);
		if (GameState.currentPlayer.animState.current == GameConfig.animSlide)
		{
			slideTicks++;
		}
		// Sound follows the animation: started under animSlide when silent, stopped when it plays
		// under any other animation.
		if ((GameState.currentPlayer.animState.current == GameConfig.animSlide) && !SoundPlayer.isPlaying(GameConfig.code525.intValue()))
		{
			SoundPlayer.play(GameConfig.code525.intValue());
		}
		else if (SoundPlayer.isPlaying(GameConfig.code525.intValue()) && (GameState.currentPlayer.animState.current != GameConfig.animSlide))
		{
			SoundPlayer.stop(GameConfig.code525.intValue());
		}
		GameState.noop();
		updateHorizontalScale();
		updateSlideState();
		checkSlideReady();
		return nextStateAfterSlide();
	}

	@Override
	public void resetSpeed()
	{
		// Fast: speed takes the eased slideSpeed and the target refreshes to the current speed
		// magnitude. Slow: zero lets smoothSpeed bleed velocity off. updateDirectionInput, which
		// runs next, may overwrite speed.
		if (!slideReady)
		{
			slideTarget = Math.abs(Player2.velocityX);
			speed = slideSpeed;
		}
		else
		{
			speed = 0.0f;
		}
	}

	@Override
	public void updateDirectionInput()
	{
		// Pressing against the facing while slow and empty-handed blocks the slide and skips
		// direction handling this frame.
		if (slideReady && ((InputRouter.leftHeld && Player2.createChingzillaRig) || (InputRouter.rightHeld && !Player2.createChingzillaRig)) && (GameState.activeBody == null))
		{
			slideBlocked = true;
			return;
		}
		if (InputRouter.leftHeld)
		{
			Player2.createChingzillaRig = false;
			Player2.facingDir = -1;
			// Pressing left while still moving right restarts the move animation and resets
			// slideSpeed to Player2.targetSpeed; pressing with the motion only retargets its
			// magnitude.
			if (Player2.velocityX > 0.0f)
			{
				playSlideAnimation();
				slideSpeed = Player2.targetSpeed;
			}
			else
			{
				slideTarget = Math.abs(Player2.velocityX);
			}
			speed = slideSpeed;
		}
		if (InputRouter.rightHeld)
		{
			Player2.createChingzillaRig = true;
			Player2.facingDir = 1;
			if (Player2.velocityX < 0.0f)
			{
				playSlideAnimation();
				slideSpeed = Player2.targetSpeed;
			}
			else
			{
				slideTarget = Math.abs(Player2.velocityX);
			}
			speed = slideSpeed;
		}
	}

	@Override
	public void applyMotion()
	{
		GameState.currentPlayer.velocity.x = smoothSpeed(speed);
		GameState.currentPlayer.position.x += GameState.currentPlayer.velocity.x * Player2.speedScale * Player2.facingDir;
	}

	@Override
	public float smoothSpeed(float targetSpeed)
	{
		// Slow slides pass 0.05 in place of 0.4 as the rate to both helpers.
		float dampingSpeed = 0.4f;
		if (slideReady)
		{
			dampingSpeed = 0.05f;
		}
		if (targetSpeed == 0.0f)
		{
			return MathUtils.zeroIfSmall(GameState.currentPlayer.velocity.x, dampingSpeed);
		}
		return MathUtils.interpolate(GameState.currentPlayer.velocity.x, targetSpeed, dampingSpeed);
	}

	public final void accumulateSlideSpeed(float targetSpeed)
	{
		float lerpRate = 0.05f;
		slideSpeed = MathUtils.interpolate(slideSpeed, targetSpeed, lerpRate);
	}

	public final void updateHorizontalScale()
	{
		// slideSpeed 4 forces 1.8; at slideSpeed 6, a velocityX magnitude of 12 eases toward 3.0,
		// 9 toward 2.4, and 7 leaves the scale unchanged.
		if (slideSpeed < 5.0f)
		{
			Player2.horizontalScale = 1.8f;
			return;
		}
		if (Math.abs(Player2.velocityX) > 10.0f)
		{
			Player2.horizontalScale = MathUtils.interpolate(Player2.horizontalScale, 3.0f, 0.5f);
		}
		else if (Math.abs(Player2.velocityX) > 8.0f)
		{
			Player2.horizontalScale = MathUtils.interpolate(Player2.horizontalScale, 2.4f, 0.2f);
		}
	}

	public final void checkSlideReady()
	{
		// Same 8 threshold as onAction; turning fast also clears slideBlocked.
		if (Math.abs(Player2.velocityX) < 8.0f)
		{
			slideReady = true;
		}
		else
		{
			slideReady = false;
			slideBlocked = false;
		}
	}

	public GameState nextStateAfterSlide()
	{
		// Checked in priority order: airborne, blocked, then slowing; while Player2.slowing stays
		// true the state holds.
		if (!GameState.currentPlayer.onGround)
		{
			SoundPlayer.stop(GameConfig.code525.intValue());
			return WalkState.getInstance();
		}
		if (slideBlocked)
		{
			SoundPlayer.stop(GameConfig.code525.intValue());
			return PushState.getInstance();
		}
		if (!Player2.slowing)
		{
			// Still in animSlide means the slide hands its tick count to RunState2; otherwise the
			// sound stops and JumpState follows.
			if (GameState.currentPlayer.animState.current == GameConfig.animSlide)
			{
				RunState2.setHeight(slideTicks);
				slideFlag = true;
				return RunState2.getInstance();
			}
			SoundPlayer.stop(GameConfig.code525.intValue());
			return JumpState.getInstance();
		}
		return null;
	}

	public final void faceSlideDirection()
	{
		// Acts only when fast with no direction held; faces the way velocityX points, with zero
		// counting as left.
		if (!InputRouter.leftHeld && !InputRouter.rightHeld && !slideReady)
		{
			if (Player2.velocityX > 0.0f)
			{
				Player2.createChingzillaRig = true;
				Player2.facingDir = 1;
			}
			else
			{
				Player2.createChingzillaRig = false;
				Player2.facingDir = -1;
			}
		}
	}

	public final boolean isReversingInput()
	{
		// True when the held direction matches the sign of velocityX, e.g. velocityX 9 with right
		// held.
		return ((Player2.velocityX > 0.0f) && InputRouter.rightHeld) || ((Player2.velocityX < 0.0f) && InputRouter.leftHeld);
	}

	public final boolean noDirectionInput()
	{
		return !InputRouter.rightHeld && !InputRouter.leftHeld;
	}

	public final void updateSlideAnimation()
	{
		// Pressing against the facing or against the motion shows the move animation; anything
		// else shows animSlide.
		if ((InputRouter.leftHeld && Player2.createChingzillaRig) || (InputRouter.rightHeld && !Player2.createChingzillaRig))
		{
			playSlideAnimation();
		}
		else if ((InputRouter.leftHeld && (Player2.velocityX > 0.0f)) || (InputRouter.rightHeld && (Player2.velocityX < 0.0f)))
		{
			playSlideAnimation();
		}
		else
		{
			GameState.currentPlayer.animState.setAnimation(GameConfig.animSlide, false, -1);
		}
	}

	public final void updateSlideState()
	{
		if (slideBlocked)
		{
			return;
		}
		// Fast with no input, or with input along the motion: keep animSlide and face the motion.
		if (!slideReady && (noDirectionInput() || isReversingInput()))
		{
			GameState.currentPlayer.animState.setAnimation(GameConfig.animSlide, false, -1);
			if (Player2.velocityX > 0.0f)
			{
				Player2.createChingzillaRig = true;
				Player2.facingDir = 1;
			}
			else
			{
				Player2.createChingzillaRig = false;
				Player2.facingDir = -1;
			}
		}
		else if (slideReady && (GameState.currentPlayer.velocity.x == 0.0f) && !InputRouter.leftHeld && !InputRouter.rightHeld)
		{
			// Slow, stopped and idle: empty-handed goes through onLedge, carrying shows the
			// pick-up stance.
			if (GameState.activeBody == null)
			{
				GameState.currentPlayer.onLedge();
			}
			else
			{
				GameState.currentPlayer.animState.setAnimation(GameConfig.animPickUpStand, false, -1);
			}
		}
		else if (slideReady && (InputRouter.leftHeld || InputRouter.rightHeld))
		{
			playSlideAnimation();
		}
	}

	public final void playSlideAnimation()
	{
		if (GameState.activeBody == null)
		{
			GameState.currentPlayer.animState.setAnimation(GameConfig.getDefaultAnimation(), false, -1);
		}
		else
		{
			GameState.currentPlayer.animState.setAnimation(GameConfig.animPickUpWalk, false, -1);
		}
	}
}
