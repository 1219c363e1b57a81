/*
 * Checks the TV edition's full-game offer when no charge is granted. A YES ends on a "Failed"
 * dialog whose message starts with "Purchase Failed". ShopManager.getItemCost(39) returns -1,
 * which the test reads as locked, both before and after.
 */
package app.menu;

import static app.menu.MenuSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.taltavik.newgameproject.android.GameHost;
import game.level.GameApp;
import game.store.ShopManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The TV edition's menu offers the full game; the purchase is not paid, so the game stays locked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FullGameTest {

    /** the buy-full-game button of the TV edition */
    static final int[] BUY_FULL_GAME = {624, 442};

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void anUnpaidPurchaseKeepsTheFullGameLocked() {
        // the TV build's editions
        GameApp.tvEdition = true;
        // Both flags are set before GameHost.start so the game starts as that edition; with the
        // intro skipped, a DPAD_CENTER key takes the title to the menu.
        GameApp.skipIntro = true;
        game = GameHost.start();
        waitForTitle(game);
        game.key(KeyEvent.KEYCODE_DPAD_CENTER);
        waitForMenu(game);
        assertEquals("locked", -1, (int) game.onRenderThread(() -> ShopManager.getItemCost(39)));

        tap(game, BUY_FULL_GAME);
        AlertDialog offer = waitForDialog(game, "Buy Full Game");
        answer(game, offer, AlertDialog.BUTTON_POSITIVE);
        AlertDialog failed = waitForDialog(game, "Failed");
        assertTrue(message(failed), message(failed).startsWith("Purchase Failed"));
        // The wait gives any late unlock time to show before the final check.
        game.idle(500);
        assertEquals("still locked", -1, (int) game.onRenderThread(() -> ShopManager.getItemCost(39)));
    }
}
