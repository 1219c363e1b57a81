package app.menu;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import app.collision.GameManager;
import com.esotericsoftware.spine.attachments.Attachment;
import com.taltavik.newgameproject.android.GameHost;
import game.graphics.Prefs;
import game.level.GameConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the menu's tests do as its user: the menu's buttons, the game's dialogs and the saved settings. */
final class MenuSteps {

    // the menu's buttons (ASSETS.md: MainButtons and MoreButtons boxes; the language switch)
    static final int[] PLAY = {400, 240}, HELP = {250, 330}, CREDITS = {350, 330}, SHOP = {450, 330},
            BOSS_RUSH = {550, 330}, EXIT = {720, 60}, LANGUAGE = {720, 120};
    /**
     * SOUND, MUSIC, VIBRATION and MORE_GAMES answer only once OPTIONS has opened the more buttons'
     * row.
     */
    static final int[] OPTIONS = {760, 440}, SOUND = {700, 440}, MUSIC = {650, 440}, VIBRATION = {600, 440},
            MORE_GAMES = {550, 440};

    private MenuSteps() {
    }

    /**
     * This cast holds only while the main menu (501) is the current screen.
     */
    static MainMenuScreen menu() {
        return (MainMenuScreen) GameManager.currentScreen;
    }

    static void tap(GameHost game, int[] point) {
        game.tap(point[0], point[1]);
    }

    /** Starts the game and touches the title away: the menu's buttons answer. */
    static GameHost startAtMenu() {
        GameHost game = GameHost.start();
        waitForTitle(game);
        // On the title any touch goes on; PLAY is used only as a point, and the title does not
        // start play.
        tap(game, PLAY);
        waitForMenu(game);
        // The more buttons' row must be at rest before openMoreButtons or a switch can use it.
        game.waitFor("the more buttons' row", () -> menu().morePanel.currentAnim == GameConfig.animInIdle);
        return game;
    }

    /** The title waits for a touch (or the remote's select). */
    static void waitForTitle(GameHost game) {
        game.waitFor("the title", () -> menu().mainPanel.currentAnim == GameConfig.animTitleLoop);
    }

    static void waitForMenu(GameHost game) {
        // Screen id 501 comes before the buttons answer, so this also waits for isReady and the
        // menu animation.
        game.waitForScreen(501);
        game.waitFor("the menu's buttons", () -> menu().isReady && menu().mainPanel.currentAnim == GameConfig.animMenu);
    }

    /** Some buttons wait a moment after a tap before they take the next one. */
    static void waitForCooldown(GameHost game) {
        game.waitFor("the buttons' pause", () -> !menu().clickCooldown.isRunning());
    }

    /** Opens the sound/music/vibration/more-games row. */
    static void openMoreButtons(GameHost game) {
        // The OPTIONS tap is made only with the row at rest at animInIdle.
        game.waitFor("the more buttons' row", () -> menu().morePanel.currentAnim == GameConfig.animInIdle);
        tap(game, OPTIONS);
        game.waitFor("the more buttons", () -> menu().morePanel.currentAnim == GameConfig.animOutIdle);
    }

    static String moreSlot(GameHost game, String slot) {
        return game.onRenderThread(() -> {
            // A slot with no attachment gives null, not an exception.
            Attachment attachment = menu().morePanel.skeleton.findSlot(slot).getAttachment();
            return attachment == null ? null : attachment.getName();
        });
    }

    /** Waits for the game's dialog with that title. */
    static AlertDialog waitForDialog(GameHost game, String title) {
        game.waitFor("the dialog " + title, () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Only a showing dialog whose trimmed title matches counts, so an earlier or closed
            // dialog is passed over; String.valueOf turns a missing title into "null".
            return dialog != null && dialog.isShowing() && String.valueOf(shadowOf(dialog).getTitle()).trim().equals(title);
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The dialog's first (AlertDialog.BUTTON_POSITIVE) or second (BUTTON_NEGATIVE) button. */
    static void answer(GameHost game, AlertDialog dialog, int button) {
        // The click runs on the test thread; the pause lets the game react before the next step.
        dialog.getButton(button).performClick();
        game.idle(300);
    }

    static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** A setting the game saved (or one saved before the game starts, as an earlier run left it). */
    static String saved(String key) {
        // This reads the preferences file directly and returns null when the key was never saved.
        return RuntimeEnvironment.getApplication().getSharedPreferences(Prefs.NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    static void save(String key, String value) {
        // commit writes synchronously, so a value saved before GameHost.start is there when the
        // game reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(Prefs.NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
