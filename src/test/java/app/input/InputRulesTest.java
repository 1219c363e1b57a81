/*
 * Drives the running game through touches, keys, a proxied game pad and an input dialog, then
 * reads InputRouter's flags on the render thread to check how input is held and let go. Every test
 * starts the game with GameHost.start and enters the first level through HeroSteps before any
 * input. Button coordinates, the pad and the helper that runs controller events on the game's
 * thread all come from InputTest. tearDown stops the game and switches Log2 back off, since the
 * input-dialog test enables it to reach the debug menu.
 */
package app.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import app.controller.GameController;
import app.controller.RemoteControllerListener;
import app.game.player.HeroSteps;
import app.screens.DebugMenuScreen;
import app.tools.Log2;
import com.badlogic.gdx.controllers.PovDirection;
import com.taltavik.newgameproject.android.GameHost;
import game.graphics.Prefs;
import game.level.FruitCounter;
import game.level.GameplayScreen;
import game.level.InputRouter;
import game.stage.WeaponHud;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The input's rules: a held button holds until let go (or the pause lets it go), a finger sliding from one button to
 * the other switches the direction; the stick has a dead zone and the hat lets go in its centre; the on-screen
 * buttons can be moved on the controls screen (403) and stay where they were put; a TV remote's down key throws; the
 * text the player types in the game's input dialog reaches the screen that asked for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class InputRulesTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
        Log2.setEnabled(false);
    }

    /**
     * Reads the flag through onRenderThread so the value is the one the game loop last set; true
     * asks about the right button, false about the left.
     */
    private boolean held(boolean right) {
        return game.onRenderThread(() -> right ? InputRouter.rightHeld : InputRouter.leftHeld);
    }

    @Test
    public void heldButtonsHoldUntilLetGo() {
        game = GameHost.start();
        HeroSteps.startFirstLevel(game);

        game.touch(MotionEvent.ACTION_DOWN, InputTest.RIGHT[0], InputTest.RIGHT[1]);
        game.idle(100);
        assertTrue(held(true));
        // The same finger moving onto the left button, with no ACTION_UP in between, must swap the
        // held direction from right to left.
        game.touch(MotionEvent.ACTION_MOVE, InputTest.LEFT[0], InputTest.LEFT[1]);
        game.idle(100);
        assertTrue("the finger slid onto left", held(false));
        assertFalse(held(true));
        game.touch(MotionEvent.ACTION_UP, InputTest.LEFT[0], InputTest.LEFT[1]);
        game.idle(100);
        assertFalse(held(false));

        game.touch(MotionEvent.ACTION_DOWN, InputTest.JUMP[0], InputTest.JUMP[1]);
        game.idle(100);
        assertTrue("jump held", game.onRenderThread(InputRouter::isHeld));
        game.touch(MotionEvent.ACTION_UP, InputTest.JUMP[0], InputTest.JUMP[1]);
        game.idle(100);
        assertFalse(game.onRenderThread(InputRouter::isHeld));
        game.waitFor("the landing", () -> HeroSteps.hero().onGround);

        HeroSteps.press(game, KeyEvent.KEYCODE_DPAD_RIGHT);
        game.idle(100);
        assertTrue(held(true));
        // Tapping (780, 20) opens the pause screen (401) while the right key is still down, and
        // the held flag must already be clear there; the key is released afterwards only to end
        // the test.
        game.tap(780, 20);
        game.waitFor("the pause", () -> GameplayScreen.currentScreen != null && GameplayScreen.currentScreen.screenId == 401);
        assertFalse("the pause lets go", held(true));
        HeroSteps.release(game, KeyEvent.KEYCODE_DPAD_RIGHT);
    }

    @Test
    public void theStickHasADeadZoneAndTheHatLetsGoInItsCentre() {
        game = GameHost.start();
        HeroSteps.startFirstLevel(game);
        GameController pad = GameController.getInstance();

        // With axis 0 at 0.3 nothing is held, at 0.9 right is held, and at 0.1 right is let go
        // again, so the dead zone's edge lies somewhere between 0.3 and 0.9.
        InputTest.controller(game, () -> pad.axisMoved(InputTest.PAD, 0, 0.3f));
        game.idle(100);
        assertFalse("inside the dead zone", held(true));
        InputTest.controller(game, () -> pad.axisMoved(InputTest.PAD, 0, 0.9f));
        game.idle(100);
        assertTrue(held(true));
        InputTest.controller(game, () -> pad.axisMoved(InputTest.PAD, 0, 0.1f));
        game.idle(100);
        assertFalse("back in the dead zone", held(true));

        InputTest.controller(game, () -> pad.povMoved(InputTest.PAD, 0, PovDirection.west));
        game.idle(100);
        assertTrue(held(false));
        InputTest.controller(game, () -> pad.povMoved(InputTest.PAD, 0, PovDirection.center));
        game.idle(100);
        assertFalse(held(false));

        hatUpJumpsAndCentreLetsGo(pad);
    }

    @Test
    public void theHatLetsGoOfUpPressedBeforeAnyOtherDirection() {
        game = GameHost.start();
        HeroSteps.startFirstLevel(game);
        // GameController.instance is set to null before getInstance is called, so the check runs
        // against the controller handed out after that reset, with north as the first hat
        // direction this test sends it.
        GameController.instance = null;
        GameController pad = GameController.getInstance();

        hatUpJumpsAndCentreLetsGo(pad);
    }

    /** The hat's up jumps the hero; back in the hat's centre no key is held. */
    private void hatUpJumpsAndCentreLetsGo(GameController pad) {
        // A jump is detected by y falling more than 60 below STANDING_Y as the hero rises; the
        // hat's centre must then leave InputRouter.isHeld false.
        InputTest.controller(game, () -> pad.povMoved(InputTest.PAD, 0, PovDirection.north));
        game.waitFor("the hat's up jumps", () -> HeroSteps.hero().position.y < HeroSteps.STANDING_Y - 60);
        InputTest.controller(game, () -> pad.povMoved(InputTest.PAD, 0, PovDirection.center));
        game.idle(100);
        assertFalse(game.onRenderThread(InputRouter::isHeld));
    }

    @Test
    public void theButtonsAreMovedOnTheControlsScreenAndStayThere() {
        game = GameHost.start();
        HeroSteps.startFirstLevel(game);
        game.tap(780, 20);
        game.waitFor("the pause", () -> GameplayScreen.currentScreen != null && GameplayScreen.currentScreen.screenId == 401);
        game.tap(720, 408);
        game.waitFor("the controls screen", () -> GameplayScreen.currentScreen.screenId == 403);

        // the left button dragged up the screen
        game.touch(MotionEvent.ACTION_DOWN, InputTest.LEFT[0], InputTest.LEFT[1]);
        game.idle(50);
        // The drag ends at (200, 250) after an intermediate move. That release point is the new
        // place, which the pref keys must then hold as the strings "200" and "250".
        game.touch(MotionEvent.ACTION_MOVE, 150, 350);
        game.idle(50);
        game.touch(MotionEvent.ACTION_MOVE, 200, 250);
        game.idle(50);
        game.touch(MotionEvent.ACTION_UP, 200, 250);
        game.idle(100);
        // Tapping (400, 57) leaves the controls screen for the pause, and by then the layout is
        // expected to be in Prefs.
        game.tap(400, 57);
        game.waitFor("the pause again", () -> GameplayScreen.currentScreen.screenId == 401);
        assertEquals("the layout is saved", "200", Prefs.getString("leftPositionX", null));
        assertEquals("250", Prefs.getString("leftPositionY", null));

        // Back in the level, a touch at the old spot (80, 440) must hold nothing, and one at (200,
        // 250) must hold left, so the moved position is used and not only saved.
        game.tap(400, 200);
        game.waitFor("the level", () -> GameplayScreen.currentScreen == null);
        game.touch(MotionEvent.ACTION_DOWN, InputTest.LEFT[0], InputTest.LEFT[1]);
        game.idle(100);
        assertFalse("no button at its old place", held(false));
        game.touch(MotionEvent.ACTION_UP, InputTest.LEFT[0], InputTest.LEFT[1]);
        game.touch(MotionEvent.ACTION_DOWN, 200, 250);
        game.idle(100);
        assertTrue("the button at its new place", held(false));
        game.touch(MotionEvent.ACTION_UP, 200, 250);
    }

    @Test
    public void aTvRemotesDownKeyThrowsAsAGamePadsButton() {
        game = GameHost.start();
        HeroSteps.startFirstLevel(game);
        // The saved fruit count serves as the ammo here: each throw lowers it by one, so the
        // remote's throw must reach ammo - 1 and the pad's ammo - 2.
        int ammo = game.onRenderThread(FruitCounter::getSavedCount);

        game.key(KeyEvent.KEYCODE_DPAD_DOWN);
        game.waitFor("a throw (remote)", () -> FruitCounter.getSavedCount() == ammo - 1);
        // After the DPAD_DOWN key, GameController.activeHandler must be a
        // RemoteControllerListener, and WeaponHud's count must match the saved one.
        assertTrue(game.onRenderThread(() -> GameController.activeHandler instanceof RemoteControllerListener));
        assertEquals("the HUD's weapon count", ammo - 1, (int) game.onRenderThread(() -> WeaponHud.instance.count));
        // The 1.5 s idle gives the first throw time to finish before the pad's X button is pressed
        // and released.
        game.idle(1500);

        InputTest.controller(game, () -> GameController.getInstance().buttonDown(InputTest.PAD, KeyEvent.KEYCODE_BUTTON_X));
        InputTest.controller(game, () -> GameController.getInstance().buttonUp(InputTest.PAD, KeyEvent.KEYCODE_BUTTON_X));
        game.waitFor("a throw (pad)", () -> FruitCounter.getSavedCount() == ammo - 2);
    }

    @Test
    public void theTextTypedInTheInputDialogReachesTheScreen() {
        // Log2 is enabled before start because the debug menu tapped below is expected only in a
        // debug build.
        Log2.setEnabled(true);
        game = GameHost.start();
        HeroSteps.startFirstLevel(game);

        // (a debug build) the debug menu's code: a dialog asks for it, "3" switches its first option on
        game.tap(400, 48);
        game.waitFor("the debug menu", () -> GameplayScreen.currentScreen instanceof DebugMenuScreen);
        // The first option starts at state 0; typing the code "3" in the dialog must switch it to
        // 1.
        assertEquals(0, (int) game.onRenderThread(() -> ((DebugMenuScreen) GameplayScreen.currentScreen).optionButtons.get(0).state));
        game.tap(640, 24);
        game.waitFor("the input dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is taken to be the EditText, reached through the Robolectric
        // shadow.
        EditText input = (EditText) shadowView(dialog);
        input.setText("3");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        game.waitFor("the code applied", () -> ((DebugMenuScreen) GameplayScreen.currentScreen).optionButtons.get(0).state == 1);
    }

    private static Object shadowView(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getView();
    }
}
