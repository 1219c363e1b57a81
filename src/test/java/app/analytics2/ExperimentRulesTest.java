/*
 * Tests how ExperimentManager turns the key-value extras of a launch into stored app preferences
 * and into pending in-app messages. Each test clears the shared globals in setUp, then feeds one
 * or more launches through launch and reads the results back from the app preferences or from the
 * dialogs that were shown. A message appears only when GameManager.activateScreen reaches its
 * screen, and dialogs are counted only after the main looper has been idled.
 */
package app.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import app.AppGlobals;
import app.collision.GameManager;
import app.collision.Screen;
import app.util.Utility;
import platform.android.AndroidPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** The rules of experiments and in-app messages: which value a key sets, for how many launches, and where a message shows. */
@RunWith(RobolectricTestRunner.class)
public class ExperimentRulesTest {

    @Before
    public void setUp() {
        // A real Activity run through its lifecycle serves as both global contexts, so the
        // preferences read below belong to it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppGlobals.context = activity;
        AndroidPlatform.appContext = activity;
        // Both preference fields are nulled so that nothing left in them by an earlier test
        // carries over.
        Utility.appPrefs = null;
        Utility.extensionPrefs = null;
        // Screen 501 becomes the default view; the message test uses it as a screen other than the
        // message's own 504.
        ExperimentManager.setDefaultGameViewId2(501);
    }

    /** One launch of the game with these extras (what AndroidLauncher does with them). */
    private static void launch(String... keyValues) {
        // Initializing again before each batch of extras acts like a fresh launch, and the
        // repeated launches below depend on this.
        ExperimentManager.initialize();
        Bundle extras = new Bundle();
        // The arguments are read in pairs, key then value; an odd count throws
        // ArrayIndexOutOfBoundsException on keyValues[i + 1].
        for (int i = 0; i < keyValues.length; i += 2) extras.putString(keyValues[i], keyValues[i + 1]);
        ExperimentManager.processBundleExtras(extras.keySet(), extras);
    }

    private static String stored(String key) {
        // Returns null when the key was never stored.
        return Utility.getAppPrefs(true).getString(key, null);
    }

    @Test
    public void theVariantFollowsTheDefaultAndAppliesForItsSessionsOnly() {
        // The stored keys drop the str_ prefix, and the second item of each list is the one
        // expected: "hard"; 100 plus 50 gives 150; the date string is not a number, so it is kept
        // as it is.
        launch("str_difficulty", "easy,hard", "str_coins", "100,+50", "str_since", "none,2026-12-12");
        assertEquals("hard", stored("difficulty"));
        assertEquals("relative to the default", "150", stored("coins"));
        assertEquals("no number: taken as it is", "2026-12-12", stored("since"));

        // The same extras a second time must leave 150 and not reach 200.
        launch("str_difficulty", "easy,hard", "str_coins", "100,+50");
        assertEquals("one session: not added again", "150", stored("coins"));
    }

    @Test
    public void aVariantWhoseConditionsFailIsNotApplied() {
        // With level stored as 2, the bonus condition ">3" fails and stores nothing, while the
        // hint's "<3" holds.
        Utility.getAppPrefs(true).edit().putString("level", "2").commit();
        launch("str_json_bonus", "{\"value\":\"50\",\"conditions\":[{\"level\":\">3\"}]}",
                "str_json_hint", "{\"value\":\"on\",\"conditions\":[{\"level\":\"<3\"}]}");
        assertEquals(null, stored("bonus"));
        assertEquals("on", stored("hint"));
    }

    @Test
    public void aMessageShowsOnceOnItsOwnScreen() {
        launch("msg_json_sale", "{\"title\":\"Sale\",\"body\":\"Hats half price\",\"viewID\":504}");
        GameManager.currentScreen = new Screen(501, null);

        GameManager.activateScreen(new Screen(501, null));
        // Runs the work posted to the main looper so the dialogs exist before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("not on another screen", 0, ShadowAlertDialog.getShownDialogs().size());

        GameManager.activateScreen(new Screen(504, null));
        // The screen is activated twice, yet the count below stays at one.
        GameManager.activateScreen(new Screen(504, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());

        // A message that has already been shown is not queued again by the same extras.
        launch("msg_json_sale", "{\"title\":\"Sale\",\"body\":\"Hats half price\",\"viewID\":504}");
        assertTrue("not again on the next launch", ExperimentManager.pendingMessages.isEmpty());
    }
}
