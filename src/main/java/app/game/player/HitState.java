package app.game.player;

import game.level.Cannon2;

/**
 * Carried out of a cannon along its path (920): the hero follows the cannon's path; a hit on the way hurts it.
 * Off the path it falls.
 */
public class HitState extends ChargeState {

	public static HitState instance;

	public HitState() {
		this.stateId = 920;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static HitState getInstance() {
		if (instance == null) {
			instance = new HitState();
		}
		return instance;
	}

	public static void setPlayer(Cannon2 cannon) {
		ChargeState.chargeTarget = cannon;
	}

	@Override
	public void applyMotion() {
		if (GameState.currentPlayer.behavior != null) {
			updateCharge();
		}
	}

	@Override
	public void computeSpeed() {
	}

	@Override
	public void updateDirectionInput() {
	}

	@Override
	public GameState nextState() {
		GameState next = super.nextState();
		if (next != null) {
			return next;
		}
		if (GameState.currentPlayer.health <= 0) {
			return DeathState.getInstance();
		}
		if (GameState.currentPlayer.behavior == null || GameState.currentPlayer.onGround) {
			return GameState.currentPlayer.onGround ? RunState.getInstance() : FallState.getInstance();
		}
		return null;
	}
}
