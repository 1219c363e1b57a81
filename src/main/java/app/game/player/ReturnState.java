package app.game.player;

import game.level.Cannon2;
import game.level.GameConfig;
import game.level.GameplayScreen;
import game.level.SoundPlayer;

// The player rides inside a cannon until it is launched
public class ReturnState extends GameState {
	public static Cannon2 player;
	public static boolean pendingSwap;
	public static int frameCount;
	public static int timer;
	public static ReturnState instance;

	public ReturnState() {
		this.stateId = 922;
	}

	public static void clearStatics() {
		player = null;
		pendingSwap = false;
		frameCount = 0;
		timer = 0;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static ReturnState getInstance() {
		if (instance == null) {
			instance = new ReturnState();
		}
		return instance;
	}

	public static void setPlayer(Cannon2 barrel) {
		player = barrel;
	}

	@Override
	public void onAction(int heroType) {
		SoundPlayer.play(GameConfig.soundCannonEnter.intValue());
		Player2.exploding = false;
		if (ReturnState.activeBody != null && ReturnState.activeBody.active) {
			ReturnState.activeBody.frozen = false;
		}
		if (ReturnState.activeBody != null && ReturnState.activeBody.type == 323) {
			ReturnState.activeBody.launch(10, -5, Player2.createChingzillaRig
					? 1
					: -1);
		}
		ReturnState.releaseBody();
		player.prepareShot();
		currentPlayer.animState.setAnimation(
				GameConfig.animSlide, true,-1);
		currentPlayer.freezeInput();
		Player2.attacking = true;
		currentPlayer.hidden = true;
		// Hide the shadow while inside the cannon
		currentPlayer.animState.drawer.skeleton.setAttachment("shadow", null);
	}

	@Override
	public void onExit() {
		Player2.attacking = false;
		player.launched = false;
		GameplayScreen.player.setPlayer(player);
	}

	// Keep the player at the cannon's position without vertical motion
	@Override
	public GameState nextState() {
		currentPlayer.position.x = player.position.x;
		currentPlayer.position.y = player.position.y;
		currentPlayer.velocity.y = 0;
		return computeSpeed();
	}

	// Once launched, leave by the state that fits the cannon's mode
	public GameState computeSpeed() {
		if (!player.launched) {
			return null;
		}
		if (player.mode == 0 || player.mode == 5) {
			HitState.setPlayer(player);
			return HitState.getInstance();
		}
		SwingState.setPlayer(player);
		return SwingState.getInstance();
	}
}
