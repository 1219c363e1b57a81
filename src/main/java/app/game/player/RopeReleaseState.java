package app.game.player;

import com.esotericsoftware.spine.Bone;

import game.level.SwingEntity;

/** The jump off a rope: the hero leaves the rope up and forward; the rope is not caught again while touched. */
public class RopeReleaseState extends FallState {

	public static RopeReleaseState instance;
	public static SwingEntity rope;
	public static Bone ropeBone;

	public RopeReleaseState() {
		this.stateId = 901;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static void clearStatics() {
		rope = null;
		ropeBone = null;
		instance = null;
	}

	public static GameState getInstance2() {
		if (instance == null) {
			instance = new RopeReleaseState();
		}
		return instance;
	}

	public static void setRope(SwingEntity swing, Bone bone) {
		rope = swing;
		ropeBone = bone;
	}

	@Override
	public void onAction(int previousState) {
		jump(Player2.JUMP_SPEED);
		GameState.currentPlayer.jumpCount = 1;
		GameState.currentPlayer.velocity.x = Player2.baseSpeed;
	}
}
