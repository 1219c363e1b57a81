/*
 * Throws a projectile and then leaves. onAction plays a grounded or in-air throw animation. Any
 * onMessage plays a sound and spawns a projectile at a hand bone. onInput sets launched, after
 * which chooseNextState goes to FallState, RunState or JumpState. An in-air throw that reaches the
 * ground before launched goes to ThrowLandState. spawnProjectile is static and can be called with
 * an explicit speed.
 */
package app.game.player;

import app.collision.Entity;
import com.esotericsoftware.spine.Bone;
import app.collision.Physics;
import game.level.FruitCounter;
import game.level.GameConfig;
import game.level.GameplayScreen;
import game.level.InputRouter;
import game.level.Player;
import game.level.SoundPlayer;

public class ShootState extends SmoothMoveState {

    public static ShootState instance;
    public Bone spawnBone;
    public boolean launched;

    public ShootState() {
        this.stateId = 910;
        // Looked up from the current player when the shared instance is built, so the player must
        // exist before the first getInstance.
        this.spawnBone = GameState.currentPlayer.animState.drawer.skeleton.findBone("bone5");
    }

    public static void clearInstance() { instance = null; }

    public static GameState getInstance() {
        if (instance == null) {
            instance = new ShootState();
        }
        return instance;
    }

    @Override
    public void onInput(int animId) {
        // Every input id marks the throw as done.
        launched = true;
    }

    @Override
    public void onAction(int animId) {
        Player2 player = GameState.currentPlayer;
        if (player.onGround) {
            player.animState.setAnimation(GameConfig.animThrow, false, 1);
        } else {
            player.animState.setAnimation(GameConfig.animThrowInAir, false, 1);
        }
    }

    @Override
    public void onExit() {
        PlayerStateManager.speedSmoother.reset();
        launched = false;
    }

    @Override
    public GameState nextState() {
        GameState next = super.nextState();
        if (next != null) {
            return next;
        }
        return chooseNextState();
    }

    @Override
    public void applyMotion() {
        // Motion from the base state runs only in the air, so a grounded throw holds position.
        if (!GameState.currentPlayer.onGround) {
            super.applyMotion();
        }
    }

    public GameState chooseNextState() {
        if (this.launched) {
            if (!GameState.currentPlayer.onGround) {
                return FallState.getInstance();
            }
            if (!InputRouter.leftHeld && !InputRouter.rightHeld) {
                return RunState.getInstance();
            }
            // With a direction held on the ground, horizontal velocity is cleared before JumpState
            // starts, so the run starts from rest.
            GameState.currentPlayer.velocity.x = 0.0f;
            return JumpState.getInstance();
        }
        // Before launched is set, landing during the in-air throw switches to the landing variant.
        if (GameState.currentPlayer.animState.current == GameConfig.animThrowInAir
                && GameState.currentPlayer.onGround) {
            return ThrowLandState.getInstance();
        }
        return null;
    }

    @Override
    public void onMessage(int msg, float f, String s) {
        SoundPlayer.play(GameConfig.code508.intValue());
        // Bone coordinates are relative to the player, so the player position is added to get a
        // world position.
        float x = GameState.currentPlayer.position.x + this.spawnBone.getWorldX();
        float y = GameState.currentPlayer.position.y + this.spawnBone.getWorldY();
        spawnProjectile(x, y, -999.0f);
    }

    // A speed of -999 selects the constructor without an explicit speed
    public static void spawnProjectile(float x, float y, float speed) {
        Player projectile;
        if (speed == -999.0f) {
            projectile = new Player(x, y, FruitCounter.getMode());
        } else {
            projectile = new Player(x, y, FruitCounter.getMode(), speed);
        }
        // Added to both the dynamic object list and the enemy list of the same world.
        GameplayScreen.gameWorld.dynamicObjects.add(projectile);
        GameplayScreen.gameWorld.enemies.add(projectile);
        // The saved count goes down by one for each throw, but only while musicEnabled is false.
        if (!GameConfig.musicEnabled) {
            FruitCounter.setSavedCount(FruitCounter.getSavedCount() - 1);
        }
        // Attached to the player with argument 1 after it has joined the world lists.
        Physics.attach(projectile, GameplayScreen.player, 1);
    }

    public static void clearStatics() {
        instance = null;
    }
}
