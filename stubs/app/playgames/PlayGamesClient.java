// Stand-in for the Google Play Games services client (sign-in): the service is out of reach, so every connection attempt fails and GpgsManager hears of it.
package app.playgames;

import android.util.Log;

import app.gpgs.GpgsManager;

public final class PlayGamesClient {
    private PlayGamesClient() {
    }

    public static void initialize() {
        Log.d("PlayGamesClient", "Play Games services not available");
    }

    public static void connect() {
        GpgsManager.notifyConnectionFailed();
    }

    /** Never connected: nothing to sign out of. */
    public static void disconnect() {
    }
}
