/*
 * Runs the hurt state: onHit takes the damage and picks the side, and onAction throws the hero
 * back and up with the hurt animation. Each nextState call moves and slows the hero until the
 * animation's end sends it on.
 */
package app.game.player;

import app.collision.Entity;
import game.level.GameConfig;
import game.level.SoundPlayer;

/** Hurt (914): the hero loses health, is thrown back and blinks for a while. */
public class DefaultState extends GameState {

	public static DefaultState instance;
	public boolean recovered;

	public DefaultState() {
		this.stateId = 914;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static GameState getInstance() {
		if (instance == null) {
			instance = new DefaultState();
		}
		return instance;
	}

	/** takes the damage of the source (1 for a hurting collider) and turns to it */
	public static void onHit(Entity source) {
		Player2 player = GameState.currentPlayer;
		// Damage below 1 counts as 1.
		player.health -= source == null ? 1 : Math.max(1, source.damage);
		if (source != null) {
			// A hero at x 300 hit by a source at 200 gets facingDir -1, which onAction turns into
			// velocity.x = 5, away from the source.
			Player2.facingDir = player.position.x > source.position.x ? -1 : 1;
			Player2.createChingzillaRig = Player2.facingDir == 1;
		}
		player.flashTimer = 90;
		player.wasHit = true;
		if (player.health > 0) {
			SoundPlayer.play(GameConfig.code517.intValue());
		}
	}

	@Override
	public void onAction(int previousState) {
		recovered = false;
		Player2 player = GameState.currentPlayer;
		GameState.releaseBody();
		player.animState.setAnimation(player.onGround ? GameConfig.animHurt : GameConfig.animHurtInAir, true, 1);
		player.velocity.x = -Player2.facingDir * 5.0f;
		player.velocity.y = -5.0f;
		player.onGround = false;
	}

	@Override
	public void onExit() {
		GameState.currentPlayer.wasHit = false;
	}

	@Override
	public void onInput(int animId) {
		recovered = true;
	}

	@Override
	public GameState nextState() {
		Player2 player = GameState.currentPlayer;
		// Position is moved here directly, and speed shrinks by a tenth each call: 5, 4.5, 4.05.
		// Zero health sends the hero to death before recovery is checked.
		player.position.x += player.velocity.x;
		player.velocity.x *= 0.9f;
		if (player.health <= 0) {
			return DeathState.getInstance();
		}
		if (recovered) {
			return player.onGround ? RunState.getInstance() : FallState.getInstance();
		}
		return null;
	}
}
