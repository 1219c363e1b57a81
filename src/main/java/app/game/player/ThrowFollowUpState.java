package app.game.player;

/** A fruit thrown straight after a carried body was thrown, when the button was pressed during that throw. */
public class ThrowFollowUpState extends ShootState {

	public static ThrowFollowUpState instance;

	public static void clearInstance() {
		instance = null;
	}

	public static GameState getInstance() {
		if (instance == null) {
			instance = new ThrowFollowUpState();
		}
		return instance;
	}
}
