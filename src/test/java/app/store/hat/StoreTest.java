package app.store.hat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.collision.GameManager;
import app.menu.MainMenuScreen;
import com.esotericsoftware.spine.attachments.Attachment;
import com.taltavik.newgameproject.android.GameHost;
import game.graphics.Prefs;
import game.level.FruitCounter;
import game.level.GameConfig;
import game.store.ShopManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The store's hat page, a hat's popup, buying it with candies; the hat bought is the one worn. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StoreTest {

    /** Where the hats stand on the page (hats skeleton bones hat1..hat7) and the popup's buy box. */
    public static final int CROWN_X = 300, BIDDU_X = 200, SANTA_X = 600, HAT_Y = 240, BUY_X = 330, BUY_Y = 300;

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    /** From the title: the menu's shop button, then the store's HATS button; the player has that many candies. */
    public static GameHost openHatPage(int candies) {
        final GameHost game = GameHost.start();
        game.tap(400, 240);
        // Candies are set only after the menu is up, on the render thread.
        game.waitFor("the menu", () -> ((MainMenuScreen) GameManager.currentScreen).mainPanel.currentAnim == GameConfig.animMenu);
        game.onRenderThread(() -> {
            FruitCounter.setFruitCount(candies);
            return null;
        });
        game.tap(450, 330);
        // 507 is the store; its HATS button is at the screen's centre.
        game.waitForScreen(507);
        game.tap(400, 240);
        game.waitFor("the hat page", () -> Resources.currentScreen instanceof HatScreen);
        return game;
    }

    /** Taps the hat, then the buy box of the popup that opens. */
    public static void buy(GameHost game, int hatX) {
        game.tap(hatX, HAT_Y);
        // The buy box is tapped only once the popup exists, or the tap would hit the page.
        game.waitFor("the hat's popup", () -> Resources.scene != null);
        game.tap(BUY_X, BUY_Y);
    }

    public static String equipLabel(GameHost game, int hatIndex) {
        return game.onRenderThread(() -> {
            Attachment label = ((HatScreen) Resources.currentScreen).items[hatIndex].drawer.skeleton.findSlot("equipSlot").getAttachment();
            // No attachment in equipSlot means the hat is not owned; null is returned then.
            return label == null ? null : label.getName();
        });
    }

    @Test
    public void buysTheCrownWithCandiesAndWearsIt() {
        game = openHatPage(1600);
        assertNull("not bought yet: no equip label", equipLabel(game, 2));

        buy(game, CROWN_X);
        game.waitFor("the crown bought", () -> ShopManager.getItemCost(31) == 0 && Resources.scene == null);

        // 1600 - 1500 = 100.
        assertEquals("1500 candies paid", 100, (int) game.onRenderThread(FruitCounter::getFruitCount));
        assertEquals("the crown is worn", "31", game.onRenderThread(() -> Prefs.getString("PLAYER_HAT_SKIN_STORAGE", "")));
        assertEquals("localize_EQUIPPED_greenBorder", equipLabel(game, 2));
        // Buying keeps the player in the store (507).
        assertEquals("still in the store", 507, game.screen().screenId);
    }
}
