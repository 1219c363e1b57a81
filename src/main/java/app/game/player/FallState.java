package app.game.player;

import app.collision.Entity;
import game.level.GameConfig;
import game.level.SoundPlayer;

/**
 * In the air (901): the jump from the ground or off a stomped entity, a further jump in the air while jumps are
 * left, and the fall. Lands in the landing state.
 */
public class FallState extends SmoothMoveState {

	public static FallState instance;
	/** the jump starts from a slide: higher */
	public static boolean fastFall;
	/** the entity the hero jumps off (stomp), or null */
	public static Entity target;

	public FallState() {
		this.stateId = 901;
	}

	public static void clearStatics() {
		fastFall = false;
		target = null;
		instance = null;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static GameState getInstance() {
		if (instance == null) {
			instance = new FallState();
		}
		return instance;
	}

	@Override
	public void onAction(int previousState) {
		Player2 player = GameState.currentPlayer;
		if (target != null) {
			jump(Player2.JUMP_SPEED * 0.9f);
			player.jumpCount = 1;
		} else if (player.onGround && previousState != 901 || previousState == 901 && (player.jumpCount < Player2.clearFrameFlags || Player2.dead)) {
			jump(fastFall ? Player2.JUMP_SPEED * 1.2f : Player2.JUMP_SPEED);
			player.jumpCount++;
		} else {
			player.animState.setAnimation(GameConfig.animInAir, false, -1);
		}
		target = null;
		fastFall = false;
	}

	public final void jump(float speed) {
		Player2 player = GameState.currentPlayer;
		player.velocity.y = -speed;
		player.onGround = false;
		player.dashTimer.start();
		player.animState.setAnimation(GameConfig.animJump, true, 1);
		SoundPlayer.play(GameConfig.code519.intValue());
	}

	@Override
	public void onExit() {
		target = null;
	}

	@Override
	public void onInput(int animId) {
		if (animId == GameConfig.animJump) {
			GameState.currentPlayer.animState.setAnimation(GameConfig.animInAir, false, -1);
		}
	}

	@Override
	public GameState nextState() {
		GameState next = super.nextState();
		if (next != null) {
			return next;
		}
		return chooseNextState();
	}

	public GameState chooseNextState() {
		Player2 player = GameState.currentPlayer;
		if (player.health <= 0) {
			return DeathState.getInstance();
		}
		if (player.onGround && player.velocity.y >= 0) {
			return ThrowLandState.getInstance();
		}
		return null;
	}
}
