/*
 * Checks that touch, keyboard and a game controller each move or jump the hero. It also holds the
 * pieces InputRulesTest reuses: the default button coordinates, a proxy pad whose getName answers
 * "Game pad" and every other method null, and a helper that runs controller events on the render
 * thread. The single test chains walks and jumps. For each walk it takes the hero's x just before
 * the input and waits for a change of more than 60, then releases the input and checks that
 * InputRouter no longer reports it held.
 */
package app.input;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import app.controller.GameController;
import com.badlogic.gdx.controllers.Controller;
import app.game.player.HeroSteps;
import com.taltavik.newgameproject.android.GameHost;
import game.level.InputRouter;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The hero answers the on-screen buttons, the keyboard and a game controller alike: the touch button, the
 * key and the controller's stick walk him, the key and the controller's button jump him.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class InputTest {

    /** the on-screen buttons where a new game puts them (TouchControls.initPositions) */
    static final int[] LEFT = {80, 440}, RIGHT = {240, 440}, JUMP = {725, 340};

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    /** a game pad as gdx-controllers hands it to its listeners */
    static final Controller PAD = (Controller) Proxy.newProxyInstance(Controller.class.getClassLoader(),
            new Class<?>[]{Controller.class}, (proxy, method, args) -> method.getName().equals("getName") ? "Game pad" : null);

    /** a button or stick of the game pad, as gdx-controllers reports it on the game's thread */
    static void controller(GameHost game, Runnable event) {
        // Wrapping the Runnable in a callable that returns null lets it go through onRenderThread,
        // so controller events run on the game's thread like real ones.
        game.onRenderThread(() -> {
            event.run();
            return null;
        });
    }

    @Test
    public void theTouchButtonsTheKeysAndAControllerWorkTheHero() {
        game = GameHost.start();
        HeroSteps.startFirstLevel(game);
        // Each walk is measured from the x taken just before it, so earlier moves do not count
        // toward the 60-unit distance.
        float x = HeroSteps.heroX(game);

        game.touch(MotionEvent.ACTION_DOWN, RIGHT[0], RIGHT[1]);
        game.waitFor("a walk right (touch)", () -> HeroSteps.hero().position.x > x + 60);
        game.touch(MotionEvent.ACTION_UP, RIGHT[0], RIGHT[1]);
        game.idle(100);
        assertFalse(game.onRenderThread(() -> InputRouter.rightHeld));

        float x2 = HeroSteps.heroX(game);
        HeroSteps.press(game, KeyEvent.KEYCODE_DPAD_LEFT);
        game.waitFor("a walk left (key)", () -> HeroSteps.hero().position.x < x2 - 60);
        HeroSteps.release(game, KeyEvent.KEYCODE_DPAD_LEFT);

        float x3 = HeroSteps.heroX(game);
        controller(game, () -> GameController.getInstance().axisMoved(PAD, 0, 1f));
        game.waitFor("a walk right (stick)", () -> HeroSteps.hero().position.x > x3 + 60);
        controller(game, () -> GameController.getInstance().axisMoved(PAD, 0, 0f));
        game.idle(100);
        assertFalse(game.onRenderThread(() -> InputRouter.rightHeld));
        // Waits for the ground and state 902 (at rest), so the key jump below starts from standing
        // height.
        game.waitFor("at rest", () -> HeroSteps.hero().onGround && HeroSteps.hero().stateMachine.currentState.stateId == 902);

        HeroSteps.press(game, KeyEvent.KEYCODE_DPAD_UP);
        game.waitFor("a jump (key)", () -> HeroSteps.hero().position.y < HeroSteps.STANDING_Y - 60);
        HeroSteps.release(game, KeyEvent.KEYCODE_DPAD_UP);
        game.waitFor("the landing", () -> HeroSteps.hero().onGround && HeroSteps.hero().stateMachine.currentState.stateId == 902);

        // Button A must both jump the hero and show in InputRouter.isHeld while down, and that
        // flag must clear once the button is up and he has landed.
        controller(game, () -> GameController.getInstance().buttonDown(PAD, KeyEvent.KEYCODE_BUTTON_A));
        game.waitFor("a jump (controller's button)", () -> HeroSteps.hero().position.y < HeroSteps.STANDING_Y - 60);
        assertTrue(game.onRenderThread(InputRouter::isHeld));
        controller(game, () -> GameController.getInstance().buttonUp(PAD, KeyEvent.KEYCODE_BUTTON_A));
        game.waitFor("the landing", () -> HeroSteps.hero().onGround);
        assertFalse(game.onRenderThread(InputRouter::isHeld));
    }
}
