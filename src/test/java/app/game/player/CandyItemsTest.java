/*
 * Plays level 1 through GameHost on Robolectric: buys ammo with the HUD button, then places the
 * hero beside the first enemy and throws a fruit at it. Game state is read and changed only
 * through onRenderThread, and waitFor polls each condition until it holds. Both counters start
 * from the values the level gives on entry.
 */
package app.game.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import app.screens.InLevel;
import com.taltavik.newgameproject.android.GameHost;
import game.enemy.EnemyBase;
import game.level.FruitCounter;
import game.level.GameplayScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In level 1 the player buys ammo with candies at the level's shop and throws a fruit that hits a pig. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class CandyItemsTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void buysAmmoWithCandiesAndThrowsFruitThatHitsAPig() {
        game = GameHost.start();
        InLevel.walkIntoLevelOne(game);
        // The level starts the player with 300 candies and 10 ammo.
        assertEquals("the first candies", 300, (int) game.onRenderThread(FruitCounter::getFruitCount));
        assertEquals("the first ammo", 10, (int) game.onRenderThread(FruitCounter::getSavedCount));

        // the ammo button (102) of the HUD: +10 for 100 candies
        game.tap(600, 24);
        // The purchase adds 10 ammo for 100 candies, so 10 becomes 20 and 300 becomes 200.
        game.waitFor("the ammo bought", () -> FruitCounter.getSavedCount() == 20);
        assertEquals(200, (int) game.onRenderThread(FruitCounter::getFruitCount));

        // the hero stands before a pig, facing it, and throws
        final EnemyBase pig = game.onRenderThread(() -> {
            // The first EnemyBase found is the target; the hero is put 120 units to its left at y
            // 750, facing +1 toward it.
            for (Object o : GameplayScreen.gameWorld.dynamicObjects) {
                if (o instanceof EnemyBase) {
                    EnemyBase enemy = (EnemyBase) o;
                    GameplayScreen.player.setPosition(enemy.position.x - 120, 750);
                    GameplayScreen.player.setFacing(1);
                    return enemy;
                }
            }
            // Null when the world holds no enemy, and the later check of pig.killed then fails.
            return null;
        });
        // A few frames pass so the new position settles before the throw.
        game.idle(300);
        game.key(KeyEvent.KEYCODE_BUTTON_X);
        // One throw spends one ammo, so the count goes from 20 to 19.
        game.waitFor("the fruit thrown", () -> FruitCounter.getSavedCount() == 19);
        game.waitFor("the pig hit", () -> pig.killed);
        assertTrue("the fruit is spent", game.onRenderThread(() -> {
            for (Object o : GameplayScreen.gameWorld.dynamicObjects) {
                // Every game.level.Player object left in the world must be done; the test treats
                // this as the thrown fruit being spent.
                if (o instanceof game.level.Player && !((game.level.Player) o).done) return false;
            }
            return true;
        }));
    }
}
