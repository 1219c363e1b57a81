package app.game.player;

/** Off the edge of a slide (912): falls on with the slide's speed and lands. */
public class WalkState extends FallState {

	public static WalkState instance;

	public WalkState() {
		this.stateId = 912;
		this.smoothing = 0.01f;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static GameState getInstance() {
		if (instance == null) {
			instance = new WalkState();
		}
		return instance;
	}

	@Override
	public void computeSpeed() {
		speed = Math.max(Math.abs(Player2.velocityX), Player2.baseSpeed);
	}
}
