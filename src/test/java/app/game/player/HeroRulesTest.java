package app.game.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import app.camera.CameraController;
import com.taltavik.newgameproject.android.GameHost;
import game.level.GameplayScreen;
import game.level.InputRouter;
import game.stage.Stage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The hero's rules in level 1: gravity pulls him down faster and faster until the ground stops him, a wall stops him,
 * a sliding slope slides him down; the camera follows him into the next camera zone; a hit takes one point of health
 * (the HUD shows it) and blinks him; the last one taken by the pig at the spring kills him there too; a fall into the
 * pit takes a life, and he comes back at the checkpoint he passed with full health and no button held.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class HeroRulesTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void fallsFasterUntilTheGroundStopsHimAndAWallStopsHim() {
        game = GameHost.start();
        HeroSteps.startFirstLevel(game);

        HeroSteps.place(game, 300, 400);
        // The speed is sampled below y 450 and compared again below y 600.
        game.waitFor("the fall", () -> HeroSteps.hero().position.y > 450);
        float speed = game.onRenderThread(() -> HeroSteps.hero().velocity.y);
        game.waitFor("a faster fall", () -> HeroSteps.hero().position.y > 600);
        assertTrue("gravity speeds the fall", game.onRenderThread(() -> HeroSteps.hero().velocity.y) > speed);
        game.waitFor("the landing", () -> HeroSteps.hero().onGround);
        game.idle(300);
        assertEquals("stands on the ground's top", HeroSteps.STANDING_Y, HeroSteps.heroY(game), 1);
        // The hero must be at rest (state 902) before walking, so the fall has ended.
        game.waitFor("at rest", () -> HeroSteps.hero().stateMachine.currentState.stateId == 902);

        HeroSteps.press(game, KeyEvent.KEYCODE_DPAD_LEFT);
        game.waitFor("the hero at the wall", () -> HeroSteps.hero().position.x < 60);
        // The key stays held for another 500 ms to show that the wall keeps stopping him.
        game.idle(500);
        HeroSteps.release(game, KeyEvent.KEYCODE_DPAD_LEFT);
        // The wall is at x 0, so his centre stops at half his hitbox width.
        assertEquals("the level's left wall stops him", Player2.HITBOX_WIDTH / 2f, HeroSteps.heroX(game), 1);
        assertEquals(HeroSteps.STANDING_Y, HeroSteps.heroY(game), 1);
    }

    @Test
    public void slidesDownASlidingSlope() {
        game = GameHost.start();
        HeroSteps.startFirstLevel(game);

        // the sliding slope over the first candies runs down from (450, 250) to (750, 400)
        HeroSteps.place(game, 480, 200);
        game.waitFor("the slide", () -> HeroSteps.hero().stateMachine.currentState.stateId == 924
                && HeroSteps.hero().position.x > 520);
        assertTrue("down the slope", HeroSteps.heroY(game) > 230);
        assertTrue(game.onRenderThread(() -> HeroSteps.hero().onGround));
        // Past x 750 the slope ends, so he leaves the ground.
        game.waitFor("off its lower end", () -> HeroSteps.hero().position.x > 750 && !HeroSteps.hero().onGround);
    }

    @Test
    public void theCameraFollowsIntoTheNextCameraZone() {
        game = GameHost.start();
        HeroSteps.startFirstLevel(game);
        // The level starts in the first camera zone.
        assertEquals("camNode1", game.onRenderThread(() -> CameraController.currentNode.nodeName));

        // The hero starts just before x 2060, the point the test waits for to be in the second
        // zone.
        HeroSteps.place(game, 1850, HeroSteps.STANDING_Y);
        HeroSteps.press(game, KeyEvent.KEYCODE_DPAD_RIGHT);
        game.waitFor("the hero in the second zone", () -> HeroSteps.hero().position.x > 2060);
        HeroSteps.release(game, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("camNode2", game.onRenderThread(() -> CameraController.currentNode.nodeName));
        float x = HeroSteps.heroX(game);
        float left = game.onRenderThread(CameraController::getLeft);
        // The hero must lie strictly between the camera's left edge and its right edge (left +
        // width).
        assertTrue("the hero in view", x > left && x < left + CameraController.getWidth());
    }

    @Test
    public void aHitTakesHealthAndTheHudShowsIt() {
        game = GameHost.start();
        HeroSteps.startFirstLevel(game);
        // The ring must be full (360 degrees) before the hit, or the later drop in angle proves
        // nothing.
        game.waitFor("the health ring full", () -> Stage.angle > 359);
        int health = game.onRenderThread(() -> HeroSteps.hero().health);

        // the hero walks into the pig that stands at x 1050
        HeroSteps.place(game, 1150, HeroSteps.STANDING_Y);
        HeroSteps.press(game, KeyEvent.KEYCODE_DPAD_LEFT);
        game.waitFor("the hit", () -> HeroSteps.hero().health < health);
        HeroSteps.release(game, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals("one point", health - 1, (int) game.onRenderThread(() -> HeroSteps.hero().health));
        assertEquals("hurt", 914, HeroSteps.state(game));
        assertTrue("he blinks, and no hit counts meanwhile", game.onRenderThread(() -> HeroSteps.hero().flashTimer > 0));
        // The ring shows 360 * (health - 1) / health, with 1 degree of slack; with 5 points that
        // is 288.
        game.waitFor("the HUD's health ring", () -> Stage.angle < 360f * (health - 1) / health + 1);
        assertEquals(health - 1, (int) game.onRenderThread(() -> HeroSteps.hero().health));
    }

    @Test
    public void killedByThePigAtTheSpringHeDiesAndTheDeathScreenFollows() {
        game = GameHost.start();
        HeroSteps.startFirstLevel(game);
        int lives = game.onRenderThread(() -> Player2.lives);

        // one point of health left, he walks from the standing pig (x 1050) right into the mushroom spring (x 1200)
        game.onRenderThread(() -> HeroSteps.hero().health = 1);
        HeroSteps.place(game, 1150, HeroSteps.STANDING_Y);
        HeroSteps.press(game, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Screen 402 is the death screen.
        game.waitFor("the death screen", () -> GameplayScreen.currentScreen != null && GameplayScreen.currentScreen.screenId == 402);
        HeroSteps.release(game, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("a life less", lives - 1, (int) game.onRenderThread(() -> Player2.lives));
    }

    @Test
    public void aFallIntoThePitCostsALifeAndHeComesBackAtTheCheckpoint() {
        game = GameHost.start();
        HeroSteps.startFirstLevel(game);
        int lives = game.onRenderThread(() -> Player2.lives);

        // past the checkpoint flower at x 400
        HeroSteps.place(game, 340, HeroSteps.STANDING_Y);
        HeroSteps.press(game, KeyEvent.KEYCODE_DPAD_RIGHT);
        game.waitFor("the hero past the checkpoint", () -> HeroSteps.hero().position.x > 420);

        // still holding right, into the lava pit (x 2400 to 2600)
        HeroSteps.place(game, 2500, 600);
        game.waitFor("the death", () -> HeroSteps.hero().stateMachine.currentState.stateId == 909);
        // Death (state 909) leaves him with no health.
        assertEquals(0, (int) game.onRenderThread(() -> HeroSteps.hero().health));
        game.waitFor("the death screen", () -> GameplayScreen.currentScreen != null && GameplayScreen.currentScreen.screenId == 402);
        game.waitFor("the level again", () -> GameplayScreen.currentScreen == null);
        assertEquals("a life less", lives - 1, (int) game.onRenderThread(() -> Player2.lives));
        assertEquals("back at the checkpoint", 400, HeroSteps.heroX(game), 1);
        assertEquals("full health", (int) game.onRenderThread(() -> HeroSteps.hero().getMaxHp()),
                (int) game.onRenderThread(() -> HeroSteps.hero().health));
        // After coming back, the right key no longer counts as held, although it was never
        // released.
        assertFalse("the button held before is let go", game.onRenderThread(() -> InputRouter.rightHeld));
        game.waitFor("on the ground", () -> HeroSteps.hero().onGround);
        game.idle(500);
        assertEquals("he stands", 400, HeroSteps.heroX(game), 1);
        // The key is released to close the press made before the fall.
        HeroSteps.release(game, KeyEvent.KEYCODE_DPAD_RIGHT);
    }
}
