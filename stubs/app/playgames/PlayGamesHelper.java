// Stand-in for the Google Play Games services helper (achievements, leaderboards): set up without a service behind it.
package app.playgames;

import android.util.Log;

public final class PlayGamesHelper {
    private PlayGamesHelper() {
    }

    public static void initialize() {
        Log.d("PlayGamesHelper", "Play Games services not available");
    }
}
