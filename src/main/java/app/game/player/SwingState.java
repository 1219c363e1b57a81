package app.game.player;

import app.collision.MathUtils;
import app.collision.Entity;
import app.collision.Vector2;
import game.level.Cannon2;
import game.level.FrameTimer;
import game.level.GameConfig;
import game.level.GameplayScreen;
import game.level.InputRouter;
import game.level.SoundPlayer;

/** Flight after a cannon shot. Moves the player along the shot's trajectory; held direction input steers it. */
public class SwingState extends GameState {
	public static float speedFactor=0.2f;
	public static Cannon2 player;
	public static SwingState instance;
	public boolean collided;
	/**
	 * Horizontal speed. The vertical speed lives in currentPlayer.velocity.y.
	 */
	public float velocity;
	public FrameTimer rope;
	public float scale = 1.0f;

	public SwingState() {
		this.stateId = 923;
	}

	public static void clearInstance() {
		instance = null;
	}

	// Singleton accessor
	public static SwingState getInstance() {
		if (instance == null) {
			instance = new SwingState();
		}
		return instance;
	}

	// Run a pending scene switch unless coming straight from the cannon
	@Override
	public void onEnter(GameState previous) {
		// previous must not be null. Coming from the cannon (922), the switch stays pending for a
		// later entry.
		if (ReturnState.pendingSwap
				&& previous.stateId != 922) {
			GameplayScreen.scheduleSceneWithIndex(ReturnState.timer,
					ReturnState.frameCount);
			ReturnState.pendingSwap = false;
		}
	}

	// Start the flight from the cannon's anchor with its angle and speed
	@Override
	public void onAction(int slot) {
		Player2 player2 = currentPlayer;
		player2.hidden = false;
		player2.landing = false;
		float angle = 360.0F;
		// Java % keeps the sign, so the angle lies in (-360, 360).
		float angleDegrees = player.getAngle() % angle;
		velocity = player.getFireVelocity();
		Vector2 pivot = player.getAnchorPosition();
		scale = player.getScale();
		rope = null;
		float duration = player.getGravityOffDuration();
		// A duration of 0 means no timer, so gravity applies from the first frame.
		if (duration != 0) {
			rope = new FrameTimer(duration);
			rope.start();
		}
		// yFactor holds the cosine and angleRad the sine. Horizontal speed is cos·v and vertical
		// is −sin·v. At 0° with v = 20 that gives (20, 0); at 90° it gives (0, −20).
		float yFactor = MathUtils.cosDeg(angleDegrees);
		float angleRad = MathUtils.sinDeg(angleDegrees);
		// Split the speed into horizontal and vertical parts
		float xFactor = -angleRad * velocity;
		velocity = yFactor * velocity;
		currentPlayer.velocity.y = xFactor;
		currentPlayer.animState.drawer.setScale(1.3f);

		currentPlayer.animState.setAnimation(
				GameConfig.animSlide, true,-1);

		SoundPlayer.play(GameConfig.soundSlide.intValue());
		// Cleared again in onExit.
		Player2.frozenInput = true;

		// Place the player at the cannon's anchor
		Vector2 position = currentPlayer.position;
		position.x = pivot.x;
		position.y = pivot.y;


	}

	@Override
	public void onExit() {
		SoundPlayer.stop(GameConfig.soundSlide.intValue());
		collided = false;
		Player2.frozenInput = false;
		speedFactor=0.2f;
		currentPlayer.animState.drawer.setScale(1.0f);
	}

	// Move the player along its velocity, then check how the flight ends
	@Override
	public GameState nextState() {
		if (!collided) {
			resetSpeed();
			// A horizontal speed of exactly 0 counts as facing left.
			Player2.createChingzillaRig = velocity > 0;
			Vector2 position = currentPlayer.position;
			// Movement is multiplied by the cannon's scale until the player starts falling.
			position.x += velocity * this.scale;
			position.y += currentPlayer.velocity.y * this.scale;
			// Gravity applies only after the gravity-free timer has run out
			Vector2 vel = currentPlayer.velocity;
			if (rope != null) {
				if (rope.tick()) {
					rope = null;
				}
			} else {
				// Gravity is 0.5 × scale per frame, capped at Player2.maxFallSpeed.
				vel.y += 1.0f * this.scale * 0.5f;
				if (vel.y > 1.0f * Player2.maxFallSpeed) {
					currentPlayer.velocity.y = 1.0f * Player2.maxFallSpeed;
				}
			}
			// Back to normal scale once falling
			Vector2 afterVel = currentPlayer.velocity;
			if (afterVel.y > 0) {
				this.scale = 1.0f;
			}
			int facingRight = MathUtils.sign(velocity);
			Player2.facingDir = facingRight;
		}

		// Stops the slide loop once another animation, such as the hurt one, has replaced it.
		if( currentPlayer.animState.current != GameConfig.animSlide &&
				SoundPlayer.isPlaying(GameConfig.soundSlide.intValue()))
		{
			SoundPlayer.stop(GameConfig.soundSlide.intValue() );
		}

		return computeSpeed();
	}

	// Death when out of health, otherwise leave on landing
	public GameState computeSpeed() {
		// Death is checked before landing, so a lethal hit on the landing frame still kills.
		if (currentPlayer.health <= 0) {
			return DeathState.getInstance();
		}
		if (currentPlayer.landing) {
			return DashState.getInstance();
		}
		return null;
	}

	// Steer the horizontal speed with the held direction, within ±Player2.maxFlightSpeed
	public final void resetSpeed() {
		if (InputRouter.rightHeld) {
			// Steps by 0.5 × scale per frame. Holding both directions cancels out, with each step
			// clamped separately.
			this.velocity +=  0.5f *this.scale;
			if ( this.velocity > Player2.maxFlightSpeed) {
				this.velocity=Player2.maxFlightSpeed;
			}
		}

		if (InputRouter.leftHeld) {
			this.velocity -=   0.5f *this.scale;
			if ( this.velocity < -(Player2.maxFlightSpeed)) {
				this.velocity=-(Player2.maxFlightSpeed);
			}


		}

	}

	@Override
	public void onInput(int typeId) {
		// The hurt animation has ended: resume flying
		if (typeId == GameConfig.animHurtInAir) {
			collided = false;
			currentPlayer.animState.setAnimation(
					GameConfig.animSlide, false,-1);

		}

	}

	public static void setPlayer(Cannon2 cannon) {
		player = cannon;
	}

	// Take damage from an obstacle hit during the flight
	public void onHit(Entity obstacleBody) {
		// collided halts movement in nextState until onInput sees the hurt animation end. Health
		// may go below zero; DeathState is chosen on the next nextState.
		collided = true;
		currentPlayer.animState.setAnimation(
				GameConfig.animHurtInAir, false,1);
		currentPlayer.health -= obstacleBody.damage;
		if (currentPlayer.health > 0) {
			SoundPlayer.play(GameConfig.soundHurt.intValue());
		}

	}

	public static void clearStatics() {
		speedFactor = 0.2f;
		player = null;
		instance = null;
	}
}
