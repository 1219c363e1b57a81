package game.level;

import static game.level.LevelObjectsTest.find;
import static game.level.LevelObjectsTest.object;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import app.collision.Entity;
import app.collision.GameObject;
import app.game.player.Player2;
import com.taltavik.newgameproject.android.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The objects the hero uses in level 1: the switch drives the actor it is linked to, the spring bounces the hero along
 * its path, the swing is grabbed and let go, the cable cart carries him, the cannon takes him in and fires him over
 * the lava pit. The hero is placed next to each object.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelMechanicsTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    /** puts the hero there, standing, and lets the camera follow him */
    static void place(GameHost game, float x, float y) {
        // This runs on the render thread between frames. The velocity is zeroed so a fall or jump
        // does not carry on.
        game.onRenderThread(() -> {
            GameplayScreen.player.setPosition(x, y);
            GameplayScreen.player.velocity.set(0, 0);
            return null;
        });
        // The 800 ms let the hero land and the camera catch up before the next step.
        game.idle(800);
    }

    static int state(GameHost game) {
        return game.onRenderThread(() -> GameplayScreen.player.stateMachine.currentState.stateId);
    }

    @Test
    public void switchSpringSwingCartAndCannonWorkTheHero() {
        game = LevelObjectsTest.startLevel();

        // the lever: the action button switches it on, the lava linked to it is raised; again: off, lowered
        place(game, 2000, 750);
        game.key(KeyEvent.KEYCODE_BUTTON_X);
        game.waitFor("the switch on", () -> SceneBuilder.raised);
        game.idle(500);
        game.key(KeyEvent.KEYCODE_BUTTON_X);
        game.waitFor("the switch off", () -> !SceneBuilder.raised);

        // the mushroom spring: the hero falls on it and is thrown up along its path
        place(game, 1200, 650);
        // Since y grows downwards, the minimum is the highest point. It starts below the 750
        // ground, and under 500 means more than 250 above it.
        float[] highest = {1000};
        game.waitFor("the bounce", () -> {
            highest[0] = Math.min(highest[0], GameplayScreen.player.position.y);
            return highest[0] < 500;
        });
        // Exactly 750 is the ground height the spring's path ends on.
        game.waitFor("back on the ground", () -> GameplayScreen.player.onGround && GameplayScreen.player.position.y == 750);

        // the swing: a jump under the rope grabs it, the hero hangs at its end; the next jump lets go forwards
        place(game, 1400, 750);
        game.key(KeyEvent.KEYCODE_DPAD_UP);
        // 911 is the rope state this test waits for.
        game.waitFor("the rope grabbed", () -> GameplayScreen.player.stateMachine.currentState.stateId == 911);
        game.idle(300);
        // He hangs at x 1400, y 650, which is 100 above where he stood.
        assertEquals(1400, game.onRenderThread(() -> GameplayScreen.player.position.x), 1);
        assertEquals(650, game.onRenderThread(() -> GameplayScreen.player.position.y), 1);
        game.key(KeyEvent.KEYCODE_DPAD_UP);
        game.waitFor("the rope let go", () -> GameplayScreen.player.position.x > 1450);
        assertTrue(state(game) != 911);
        game.waitFor("landed", () -> GameplayScreen.player.onGround);

        // the cable cart: the hero lands on it and is carried along its path
        GameObject cart = object(game, "cableCartPlatform1");
        // Setting y to 520 puts him above the cart, so he falls onto it.
        place(game, game.onRenderThread(() -> cart.position.x), 520);
        float[] before = game.onRenderThread(() -> new float[]{GameplayScreen.player.position.x, cart.position.x});
        float[] now = new float[4];
        game.waitFor("the cart moved on", () -> {
            now[0] = GameplayScreen.player.position.x;
            now[1] = GameplayScreen.player.position.y;
            now[2] = cart.position.x;
            now[3] = ((Entity) cart).collider.bounds.top;
            // All four values are sampled in the same frame, so the checks below compare one
            // moment.
            return Math.abs(now[2] - before[1]) > 40;
        });
        // The hero's x moved as far as the cart's, within 3.
        assertEquals("carried with the cart", now[2] - before[1], now[0] - before[0], 3);
        // Standing means the hero's y is 50 above the collider's top, within 2: a top of 570 gives
        // 520.
        assertEquals("standing on it", now[3] - 50, now[1], 2);

        // the cannon: the hero walks in, is hidden inside until the action button fires him over the lava pit
        int health = game.onRenderThread(() -> GameplayScreen.player.health);
        place(game, 2200, 750);
        game.waitFor("inside the cannon", () -> GameplayScreen.player.hidden);
        // 922 is the state while inside the cannon.
        assertEquals(922, state(game));
        game.key(KeyEvent.KEYCODE_BUTTON_X);
        // In mid-flight he is visible again, higher than y 650 and between x 2400 and 2600, over
        // the pit.
        game.waitFor("flying over the pit", () -> !GameplayScreen.player.hidden && GameplayScreen.player.position.y < 650
                && GameplayScreen.player.position.x > 2400 && GameplayScreen.player.position.x < 2600);
        game.waitFor("landed beyond the pit", () -> GameplayScreen.player.onGround && GameplayScreen.player.position.x > 2600);
        // The flight over the lava costs no health.
        assertEquals(health, (int) game.onRenderThread(() -> GameplayScreen.player.health));
        assertFalse(game.onRenderThread(() -> Player2.frozenInput));
        // Being found again, not removed, means the cannon is back in the level.
        assertTrue("the cannon is ready again", game.onRenderThread(() -> find("UserInputCannon1")) != null);
    }
}
