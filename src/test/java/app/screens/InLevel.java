package app.screens;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import app.menu.MapTest;
import com.taltavik.newgameproject.android.GameHost;
import game.level.GameApp;
import game.level.GameProgress;
import game.level.GameplayScreen;
import game.level.LevelInfo;

import org.robolectric.shadows.ShadowAlertDialog;

/** Playing inside a level: getting into level 1 and answering the game's dialogs. */
public class InLevel {

    /** From the main menu into level 1 as its player goes: the level select, the first episode's map, level 1, the story skipped. */
    public static void walkIntoLevelOne(GameHost game) {
        // Screens 505 (the map) and 506 (the level) must be up before each next tap, or the tap
        // lands on the screen before.
        MapTest.openLevelSelect(game);
        game.tap(MapTest.EPISODE1_X, MapTest.NODE_Y);
        game.waitForScreen(505);
        game.tap(MapTest.NODE1_X, MapTest.NODE_Y);
        game.waitForScreen(506);
        // The tap that skips the story.
        game.tap(80, 408);
        waitForPlay(game);
    }

    /** Starts level 1 the way the game does once a level is chosen. */
    public static void startLevelOne(GameHost game) {
        // Game state is changed only between frames on the render thread.
        game.onRenderThread(() -> {
            GameProgress.activate(LevelInfo.create(1));
            GameApp.changeScreen(500);
            return null;
        });
        waitForPlay(game);
    }

    /** Waits until the level is loaded and played (no screen over it) and its shop buttons can be used. */
    public static void waitForPlay(GameHost game) {
        game.waitForScreen(500);
        // No sub-screen and all three shop buttons usable; until then, taps on the level may go
        // nowhere.
        game.waitFor("the level", () -> GameplayScreen.currentScreen == null && GameplayScreen.instance.canUseWeapon
                && GameplayScreen.instance.canUseHealth && GameplayScreen.instance.canUseOneUp);
    }

    /** Waits for the shown dialog with that title. */
    public static AlertDialog waitForDialog(GameHost game, String title) {
        game.waitFor("the dialog " + title, () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // String.valueOf turns a null title into "null", so a dialog with no title is not
            // matched and does not throw.
            return dialog != null && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Answers the dialog with that title (AlertDialog.BUTTON_POSITIVE: the first button, BUTTON_NEGATIVE: the second). */
    public static void answer(GameHost game, String title, int button) {
        waitForDialog(game, title).getButton(button).performClick();
        // The click's work runs on the UI thread; the idle lets it finish before the next check.
        game.idle(300);
    }

    /** The current sub-screen of the level (-1: none, the level is played). */
    public static int subScreen(GameHost game) {
        // -1 stands for no sub-screen, that is, the level is being played.
        return game.onRenderThread(() -> GameplayScreen.currentScreen == null ? -1 : GameplayScreen.currentScreen.screenId);
    }

    public static void waitForSubScreen(GameHost game, int id) {
        // The same -1 rule as subScreen, read inside the condition, which already runs on the
        // render thread.
        game.waitFor("the level's screen " + id, () -> (GameplayScreen.currentScreen == null ? -1 : GameplayScreen.currentScreen.screenId) == id);
    }
}
