package app.game.player;

import android.view.KeyEvent;

import app.menu.MapTest;
import com.taltavik.newgameproject.android.GameHost;
import game.level.GameApp;
import game.level.GameProgress;
import game.level.GameplayScreen;
import game.level.LevelInfo;

/** What the hero's tests do as the player: start level 1, hold and press keys, read the hero between two frames. */
public final class HeroSteps {

    /** ground top of level 1 (maps/Episodes/Episode1/1Island) and the hero's place standing on it (half his height above) */
    public static final float GROUND_Y = 800, STANDING_Y = GROUND_Y - Player2.HITBOX_HEIGHT / 2f;

    /**
     * The class holds only static steps and is never instantiated.
     */
    private HeroSteps() {
    }

    /** From the main menu: play, the store on the way, the level select, the first world map's first node, its story skipped. */
    public static void playFirstLevelFromMenu(GameHost game) {
        MapTest.openLevelSelect(game);
        game.tap(MapTest.EPISODE1_X, 240);
        game.waitForScreen(505);
        game.tap(MapTest.NODE1_X, MapTest.NODE_Y);
        game.waitForScreen(506);
        game.tap(80, 408);
        waitForLevel(game);
    }

    /** Level 1 started as the world map starts it (GameProgress.activate, then the level screen, 500). */
    public static void startFirstLevel(GameHost game) {
        game.onRenderThread(() -> {
            // Both calls run in one render-thread task, so no frame falls between them.
            GameProgress.activate(LevelInfo.create(1));
            GameApp.changeScreen(500);
            return null;
        });
        waitForLevel(game);
    }

    static void waitForLevel(GameHost game) {
        game.waitForScreen(500);
        // Waiting for onGround means the hero has landed before a test moves him.
        game.waitFor("the level", () -> GameplayScreen.currentScreen == null && GameplayScreen.player != null
                && GameplayScreen.player.onGround);
    }

    public static Player2 hero() {
        return GameplayScreen.player;
    }

    public static float heroX(GameHost game) {
        // The hero is read on the render thread, between frames, and never mid-update.
        return game.onRenderThread(() -> hero().position.x);
    }

    public static float heroY(GameHost game) {
        return game.onRenderThread(() -> hero().position.y);
    }

    public static int state(GameHost game) {
        return game.onRenderThread(() -> hero().stateMachine.currentState.stateId);
    }

    /** Puts the hero there, at rest (between two frames). */
    public static void place(GameHost game, float x, float y) {
        game.onRenderThread(() -> {
            // The velocity is cleared along with the move, so a fall starts from rest.
            hero().setPosition(x, y);
            hero().velocity.set(0, 0);
            return null;
        });
    }

    public static void press(GameHost game, int keyCode) {
        // Keys go through the activity like a device key, and a pressed key stays held until
        // release() is called.
        game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    public static void release(GameHost game, int keyCode) {
        game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
}
