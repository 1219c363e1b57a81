/*
 * Plays level 1 from the main menu and checks the hero's basic movement. Key events go to the
 * activity through HeroSteps, and positions are read on the render thread with a tolerance of one
 * unit. The candy count and the camera's left edge are recorded before the hero moves, and the
 * final checks compare against them: the camera must have moved and the HUD must match the
 * counter.
 */
package app.game.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import app.camera.CameraController;
import com.taltavik.newgameproject.android.GameHost;
import game.level.FruitCounter;
import game.level.GameplayScreen;
import game.stage.FruitHud;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The hero: level 1 played from the main menu; the hero stands on the ground where the map puts him, a jump lifts
 * him and he lands again, holding right walks him along the ground (the camera follows, the candies he passes are
 * counted on the HUD).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class HeroTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void jumpsAndWalksAlongTheGround() {
        game = GameHost.start();
        // Walks through the menus to the level, not through a direct screen change.
        HeroSteps.playFirstLevelFromMenu(game);
        assertTrue(game.screen() instanceof GameplayScreen);
        assertEquals("the map's start", 150, HeroSteps.heroX(game), 1);
        // STANDING_Y is the ground top of 800 minus half the hero's hitbox height.
        assertEquals("on the ground", HeroSteps.STANDING_Y, HeroSteps.heroY(game), 1);
        int candies = game.onRenderThread(FruitCounter::getFruitCount);
        float cameraLeft = game.onRenderThread(CameraController::getLeft);

        HeroSteps.press(game, KeyEvent.KEYCODE_DPAD_UP);
        // The jump counts once the hero is more than 80 units above his standing height; only then
        // is the key released.
        game.waitFor("the jump's top", () -> HeroSteps.hero().position.y < HeroSteps.STANDING_Y - 80);
        HeroSteps.release(game, KeyEvent.KEYCODE_DPAD_UP);
        game.waitFor("the landing", () -> HeroSteps.hero().onGround);
        assertEquals(HeroSteps.STANDING_Y, HeroSteps.heroY(game), 1);

        HeroSteps.press(game, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Walking right past x 600 carries him over the candies he collects.
        game.waitFor("the hero past the candy", () -> HeroSteps.hero().position.x > 600);
        assertEquals("walks on the ground", HeroSteps.STANDING_Y, HeroSteps.heroY(game), 1);
        assertTrue(game.onRenderThread(() -> HeroSteps.hero().onGround));
        HeroSteps.release(game, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The left edge of the camera must have moved more than 200 units to the right of where it
        // began.
        assertTrue("the camera follows", game.onRenderThread(CameraController::getLeft) > cameraLeft + 200);
        int counted = game.onRenderThread(() -> FruitHud.instance.count);
        assertTrue("the candies picked up", counted > candies);
        // The HUD's count must equal FruitCounter's total, not just be larger than the starting
        // count.
        assertEquals("the HUD shows the candies", (int) game.onRenderThread(FruitCounter::getFruitCount), counted);
    }
}
