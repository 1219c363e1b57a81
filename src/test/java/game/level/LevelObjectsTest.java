package game.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import app.collision.GameObject;
import app.game.player.Player2;
import com.taltavik.newgameproject.android.GameHost;
import game.stage.FruitHud;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The level's objects: level 1 is played from its start. Walking right, the hero opens the checkpoint flower,
 * takes the candy and the treasure (the candies reach the wallet and the HUD) and the patrolling enemy hurts him.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelObjectsTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    /** level 1 started as the world map starts it: the level made current, the story (skipped), the level */
    static GameHost startLevel() {
        // This follows the same path as the map: level 1 is made current, then screen 506, the
        // story, is shown.
        GameHost game = GameHost.start();
        game.onRenderThread(() -> {
            GameProgress.activate(LevelInfo.create(1));
            GameApp.changeScreen(506);
            return null;
        });
        game.waitForScreen(506);
        // The point 80, 408 is the story's skip button (StoryRulesTest.SKIP_X, SKIP_Y).
        game.tap(80, 408);
        game.waitForScreen(500);
        // The level runs once no overlay screen is shown and the player exists.
        game.waitFor("the level", () -> GameplayScreen.currentScreen == null && GameplayScreen.player != null);
        return game;
    }

    /** the level's object of that name, null once it is gone (on the render thread) */
    static GameObject find(String name) {
        // Call this only on the render thread. Removed objects can stay in the list, so the
        // removed flag is checked, and both missing and removed give null.
        for (GameObject o : GameplayScreen.gameWorld.dynamicObjects) {
            if (name.equals(o.name) && !o.removed) return o;
        }
        return null;
    }

    static GameObject object(GameHost game, String name) {
        return game.onRenderThread(() -> find(name));
    }

    static void hold(GameHost game, int keyCode) {
        // This sends only the key down, so the key stays held until release sends its key up.
        game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    static void release(GameHost game, int keyCode) {
        game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    static float heroX(GameHost game) {
        return game.onRenderThread(() -> GameplayScreen.player.position.x);
    }

    @Test
    public void walkingFromTheStartOpensTheCheckpointTakesTheCandiesAndMeetsTheEnemy() {
        game = startLevel();
        int candies = game.onRenderThread(FruitCounter::getFruitCount);
        // Level 1 starts the hero at x 150.
        assertEquals(150f, heroX(game), 1f);
        FlowerActor flower = (FlowerActor) object(game, "CheckPoint1");
        assertEquals(FlowerActor.flowerWitheredId, (int) game.onRenderThread(() -> flower.animState.current));

        hold(game, KeyEvent.KEYCODE_DPAD_RIGHT);
        game.waitFor("the checkpoint passed", () -> GameplayScreen.player.position.x > 420);
        game.waitFor("the flower open", () -> flower.animState.current == FlowerActor.flowerOpenedId);
        // The flower records its own x, 400, not the hero's, who is past 420 by then.
        assertEquals(400f, FlowerActor.checkpointX, 1f);

        // the candy: credited to the wallet and shown by the HUD (read the moment it is gone, before the treasure)
        int[] seen = new int[2];
        // The counts are read in the frame the candy disappears, before the treasure's 20 are
        // added.
        game.waitFor("the candy taken", () -> {
            if (find("candyPickup1") != null) return false;
            seen[0] = FruitCounter.getFruitCount();
            seen[1] = FruitHud.instance.count;
            return true;
        });
        assertEquals("one candy credited", candies + 1, seen[0]);
        assertEquals("the HUD shows it", candies + 1, seen[1]);

        // the treasure bursts into its 20 candies
        game.waitFor("the treasure opened", () -> find("smallTreasure1") == null);
        release(game, KeyEvent.KEYCODE_DPAD_RIGHT);
        // This gives the treasure's candies time to be credited.
        game.idle(200);
        // One candy plus the treasure's 20 makes 21.
        assertEquals("its 20 candies credited", candies + 21, (int) game.onRenderThread(FruitCounter::getFruitCount));
        assertEquals(candies + 21, (int) game.onRenderThread(() -> FruitHud.instance.count));

        // the pig patrols towards the hero and hurts him on contact
        int health = game.onRenderThread(() -> GameplayScreen.player.health);
        GameObject pig = object(game, "EnemyPigWalk1");
        float pigX = game.onRenderThread(() -> pig.position.x);
        hold(game, KeyEvent.KEYCODE_DPAD_RIGHT);
        game.waitFor("the pig met", () -> GameplayScreen.player.health < health);
        release(game, KeyEvent.KEYCODE_DPAD_RIGHT);
        // One contact costs exactly one health.
        assertEquals(health - 1, (int) game.onRenderThread(() -> GameplayScreen.player.health));
        assertTrue("the pig walks", game.onRenderThread(() -> pig.position.x) != pigX);
        assertTrue("the hero lives on", game.onRenderThread(() -> Player2.lives) > 0);
    }
}
