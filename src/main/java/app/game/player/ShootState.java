package app.game.player;

import app.collision.Entity;
import app.collision.Physics;
import game.level.FruitCounter;
import game.level.GameConfig;
import game.level.GameplayScreen;
import game.level.InputRouter;
import game.level.Player;
import game.level.SoundPlayer;

public class ShootState extends SmoothMoveState {

    public static ShootState instance;
    public b.d.a.f_2 spawnBone;
    public boolean launched;

    public ShootState() {
        this.stateId = 906;
        this.spawnBone = GameState.currentPlayer.animator.skeleton.bones.a("bone5");
    }

    public static void clearInstance() { instance = null; }

    public static GameState getInstance() {
        if (instance == null) {
            instance = new ShootState();
        }
        return instance;
    }

    @Override
    public void onAnimationEnd(int animId) {
        launched = true;
    }

    @Override
    public void onAction(int animId) {
        Entity player = GameState.currentPlayer;
        if (player.grounded) {
            player.animator.setAnimation(GameConfig.animThrow, false, 1);
        } else {
            player.animator.setAnimation(GameConfig.animThrowInAir, false, 1);
        }
    }

    @Override
    public void onExit() {
        PlayerStateManager.tracker.reset();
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
        if (!GameState.currentPlayer.grounded) {
            super.applyMotion();
        }
    }

    public GameState chooseNextState() {
        if (this.launched) {
            if (!GameState.currentPlayer.grounded) {
                return FallState.getInstance();
            }
            if (!InputRouter.leftHeld && !InputRouter.rightHeld) {
                return RunState.getInstance();
            }
            GameState.currentPlayer.velocity.x = 0.0f;
            return JumpState.getInstance();
        }
        if (GameState.currentPlayer.animator.currentAnim == GameConfig.animThrowInAir
                && GameState.currentPlayer.grounded) {
            return ThrowLandState.getInstance();
        }
        return null;
    }

    @Override
    public void onMessage(int msg, float f, String s) {
        SoundPlayer.play(GameConfig.code508.intValue());
        float x = GameState.currentPlayer.position.x + this.spawnBone.r();
        float y = GameState.currentPlayer.position.y + this.spawnBone.s();
        spawnProjectile(x, y, -999.0f);
    }

    // A speed of -999 selects the constructor without an explicit speed
    public static void spawnProjectile(float x, float y, float speed) {
        Player projectile;
        if (speed == -999.0f) {
            projectile = new Player(x, y, FruitCounter.getFruitType());
        } else {
            projectile = new Player(x, y, FruitCounter.getFruitType(), speed);
        }
        GameplayScreen.gameWorld.sprites.add(projectile);
        GameplayScreen.gameWorld.collisions.add(projectile);
        if (!GameConfig.musicEnabled) {
            FruitCounter.setCount(FruitCounter.getCount() - 1);
        }
        Physics.register(projectile, GameplayScreen.player, 1);
    }

    public static void clearStatics() {
        instance = null;
    }
}
