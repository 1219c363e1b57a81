package app.iap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import app.iap.billing.BillingHelper;
import app.store.hat.Resources;
import app.store.hat.StoreTest;
import com.taltavik.newgameproject.android.GameHost;
import game.level.FruitCounter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Candies bought with real money. Short of candies for a hat, the player agrees to buy candies, buys the
 * candy pack of the offer and the store charges them (the test's grantNextPurchase): the purchase check (its server
 * answers nothing here) lets it through and the pack's 5000 candies are credited.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PurchaseTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    /** From the hat page with 100 candies: the Biddu hat is refused, "YES" to buying candies opens the candy offer. */
    static void openCandyOffer(GameHost game) {
        // Reset so the wait sees the dialog this tap opens, not one left from earlier.
        ShadowAlertDialog.reset();
        game.tap(StoreTest.BIDDU_X, StoreTest.HAT_Y);
        game.waitFor("the offer to buy candies", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait ends on the scene of kind 202; the idle gives the popup time before the buy
        // button is tapped.
        game.waitFor("the candy pack's popup", () -> Resources.scene != null && Resources.scene.kind == 202);
        game.idle(300);
    }

    /** Waits for the store's answer to a purchase (a dialog of that title). */
    static void waitForDialog(GameHost game, String title) {
        // String.valueOf because getTitle gives a CharSequence; a dialog without a title reads
        // "null" and never matches.
        game.waitFor("the dialog " + title, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && title.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
    }

    @Test
    public void buysACandyPackWithRealMoney() {
        game = StoreTest.openHatPage(100);
        openCandyOffer(game);

        BillingHelper.grantNextPurchase();
        ShadowAlertDialog.reset();
        game.tap(StoreTest.BUY_X, StoreTest.BUY_Y);
        // 100 candies held plus the pack's 5000.
        game.waitFor("the candies credited", () -> FruitCounter.getFruitCount() == 5100);
        waitForDialog(game, "Success");
        // Waits on after the Success dialog, so a second credit would show as more than 5100.
        game.idle(500);
        assertEquals("credited once", 5100, (int) game.onRenderThread(FruitCounter::getFruitCount));
    }
}
