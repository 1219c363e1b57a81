package app.game.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import app.collision.GameObject;
import com.taltavik.newgameproject.android.GameHost;
import game.level.GameApp;
import game.level.GameProgress;
import game.level.GameplayScreen;
import game.level.LevelInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The hero's transformations in level 1: a jump into the green egg turns the hero into the low form (Player),
 * into the chingzilla egg into the high form (Runner). A form that loses its health ends: the hero is himself again,
 * where the form was, and no life is lost; a form that falls into the lava ends and the lava kills the hero. Both forms
 * turn round and walk the other way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class TransformationTest {

    private GameHost game;
    /**
     * Kept so tearDown can put back the process-wide System.err, which this test swaps for a tee.
     */
    private final PrintStream stderr = System.err;
    /** what the game printed as errors: a form's frame that fails is printed by the game loop, which goes on */
    private final ByteArrayOutputStream errors = new ByteArrayOutputStream();

    @After
    public void tearDown() {
        // Restored even when an assertion failed midway; otherwise later tests in the same JVM
        // would keep writing into this test's buffer.
        System.setErr(stderr);
        // game stays null when GameHost.start itself failed.
        if (game != null) game.stop();
    }

    /**
     * Removed objects are skipped, so an egg that was taken reads as null even while it is still
     * in the list. Called on the render thread, where the world's list is changed.
     */
    static GameObject find(String name) {
        for (GameObject o : GameplayScreen.gameWorld.dynamicObjects) {
            if (name.equals(o.name) && !o.removed) return o;
        }
        return null;
    }

    /**
     * Position and velocity are set together on the render thread; the 800 ms idle lets the hero
     * settle before the next key.
     */
    private void place(float x, float y) {
        game.onRenderThread(() -> {
            GameplayScreen.player.setPosition(x, y);
            GameplayScreen.player.velocity.set(0, 0);
            return null;
        });
        game.idle(800);
    }

    private Class<?> heroClass() {
        return game.onRenderThread(() -> GameplayScreen.player.getClass());
    }

    @Test
    public void theEggsTransformTheHeroAndTheFormsEnd() {
        game = GameHost.start();
        game.onRenderThread(() -> {
            GameProgress.activate(LevelInfo.create(1));
            GameApp.changeScreen(500);
            return null;
        });
        game.waitForScreen(500);
        game.waitFor("the level", () -> GameplayScreen.currentScreen == null && GameplayScreen.player != null);
        assertSame(Player2.class, heroClass());
        // Installed only once the level runs, so errors printed while loading are not counted;
        // autoflush makes each print reach the buffer at once.
        System.setErr(new PrintStream(new TeeStream(stderr, errors), true));
        // Read before the first form, so the later checks cover both forms' ends.
        int lives = game.onRenderThread(() -> Player2.lives);

        // under the green egg, a jump takes it: the low form
        place(750, 750);
        game.key(KeyEvent.KEYCODE_DPAD_UP);
        game.waitFor("the low form", () -> GameplayScreen.player instanceof Player);
        assertTrue(game.onRenderThread(() -> Player2.lowMode && !Player2.highMode));
        assertNull("the egg is taken", game.onRenderThread(() -> find("greenDino1")));
        assertTrue("the form is in the level",
                game.onRenderThread(() -> GameplayScreen.gameWorld.dynamicObjects.contains(GameplayScreen.player)));

        // it walks into the patrolling pig: hurt out of its health, the form ends where it was
        game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // Either condition ends the wait: the form may already have been replaced by the hero
        // before a frame shows its health at zero.
        game.waitFor("the form hurt", () -> GameplayScreen.player.health <= 0 || !(GameplayScreen.player instanceof Player));
        game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        // Read right after the hurt, to compare with where the hero comes back (within 50 units).
        float formX = game.onRenderThread(() -> GameplayScreen.player.position.x);
        game.waitFor("the hero again", () -> GameplayScreen.player.getClass() == Player2.class);
        assertFalse(game.onRenderThread(Player2::isTransformed));
        assertEquals(formX, game.onRenderThread(() -> GameplayScreen.player.position.x), 50);
        assertTrue(game.onRenderThread(() -> GameplayScreen.player.health) > 0);
        assertEquals("no life lost", lives, (int) game.onRenderThread(() -> Player2.lives));

        // under the chingzilla egg: the high form
        place(2100, 750);
        game.key(KeyEvent.KEYCODE_DPAD_UP);
        game.waitFor("the high form", () -> GameplayScreen.player instanceof Runner);
        assertTrue(game.onRenderThread(() -> Player2.highMode && !Player2.lowMode));
        assertNull(game.onRenderThread(() -> find("chingzilla1")));

        // it walks off the ground into the lava pit: the form ends and the lava kills the hero, a life is lost
        place(2300, 750);
        // Right stays held until the hero is back, so the high form walks on into the pit.
        game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        game.waitFor("the hero again", () -> GameplayScreen.player.getClass() == Player2.class);
        game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertFalse(game.onRenderThread(Player2::isTransformed));
        // The life is lost after the form has ended, so it is waited for, not asserted.
        game.waitFor("a life lost", () -> Player2.lives == lives - 1);
        game.waitFor("playing again", () -> GameplayScreen.currentScreen == null && GameplayScreen.player.health > 0);
        assertTrue(game.onRenderThread(() -> GameplayScreen.gameWorld.dynamicObjects.contains(GameplayScreen.player)));
        // The game loop catches a failing frame, prints its stack trace and goes on; matching "at
        // Class." frames in what was printed turns those into a failure here.
        String printed = errors.toString();
        assertFalse("a form's frame failed (the stack traces are printed above)", printed.contains("at app.game.player.Player.")
                || printed.contains("at app.game.player.Runner.") || printed.contains("at game.level.GameplayScreen.restartScene")
                || printed.contains("at game.level.GameplayScreen.finishSceneTransition"));
    }

    @Test
    public void bothFormsTurnAndWalkLeft() {
        game = GameHost.start();
        // One game for both eggs; the level is started again for each.
        for (float eggX : new float[]{750, 2100}) {
            // the form taken from the egg stands facing right; left held, it turns (the flip) and walks left
            HeroSteps.startFirstLevel(game);
            place(eggX, 750);
            game.key(KeyEvent.KEYCODE_DPAD_UP);
            game.waitFor("the form on the ground", () -> Player2.isTransformed() && GameplayScreen.player.onGround);
            // 1 is facing right; after walking left it must read -1.
            assertEquals(1, (int) game.onRenderThread(() -> Player2.facingDir));
            HeroSteps.press(game, KeyEvent.KEYCODE_DPAD_LEFT);
            game.waitFor("the form walking left", () -> GameplayScreen.player.position.x < eggX - 100);
            HeroSteps.release(game, KeyEvent.KEYCODE_DPAD_LEFT);
            assertEquals(-1, (int) game.onRenderThread(() -> Player2.facingDir));
        }
    }

    /** writes to both streams */
    static class TeeStream extends OutputStream {
        private final OutputStream a, b;

        TeeStream(OutputStream a, OutputStream b) {
            this.a = a;
            this.b = b;
        }

        /**
         * Only write(int) is overridden; OutputStream's other writes go through it byte by byte,
         * so everything reaches both streams. Synchronized so each byte lands in both before
         * another thread's byte.
         */
        @Override
        public synchronized void write(int c) throws IOException {
            a.write(c);
            b.write(c);
        }
    }
}
