package app.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import app.util.Utility;

import com.taltavik.newgameproject.android.AndroidLauncher;
import com.taltavik.newgameproject.android.GameHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The game opened from a notification whose extras carry an experiment, a user property and an in-app
 * message: the experiment's variant is stored, the property reaches the analytics, and the message pops up on the
 * main menu once, not when the menu comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ExperimentTest {

    private GameHost game;

    @After
    public void tearDown() {
        if (game != null) game.stop();
    }

    @Test
    public void notificationExtrasSetTheVariantAndShowTheMessageOnce() {
        // The extras ride on the launch intent, the way a notification delivers them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AndroidLauncher.class);
        intent.putExtra("str_difficulty", "easy,hard");
        intent.putExtra("userProp_tier", "gold");
        intent.putExtra("msg_welcome", "Welcome back!");
        game = GameHost.start(intent);
        // The menu is given time to appear and to show the message.
        game.idle(500);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the message pops up on the menu", dialog);
        // The title is the key without its "msg_" prefix: "msg_welcome" becomes "welcome".
        assertEquals("welcome", shadowOf(dialog).getTitle().toString());
        assertEquals("Welcome back!", shadowOf(dialog).getMessage().toString());
        // The second part of "easy,hard" is stored.
        assertEquals("hard", Utility.getAppPrefs(true).getString("difficulty", null));
        boolean property = false;
        // The "userProp_" prefix is stripped: userProp_tier becomes "tier=gold".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) property |= item.msg.equals("user property tier=gold");
        assertTrue("the user property reaches Firebase", property);

        // The dialog is dismissed first; otherwise it would take the taps meant for the menu.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        game.tap(400, 240); // past the title
        game.idle(500);
        game.tap(250, 330); // help -> options
        game.waitForScreen(504);
        game.tap(56, 48); // back
        game.waitForScreen(501);
        game.idle(500);
        // The single shown dialog is the first one; coming back to 501 adds none.
        assertEquals("not shown again", 1, ShadowAlertDialog.getShownDialogs().size());
    }
}
