/*
 * Background thread that queries and prints the GpgsManager status unless the shouldConnectGPGS
 * preference reads false. It clears GameApp.loadingStarted in every case.
 */
package game.level;

import game.graphics.Prefs;
import app.gpgs.GpgsManager;

public final class GpgsConnectThread extends Thread
{
    @Override
    public void run() {
        // The preference is stored as a string; when it is missing it defaults to "true", so the
        // first run attempts the status check.
        if (Boolean.parseBoolean(Prefs.getString("shouldConnectGPGS", "true"))) {
            System.out.print("connecting. gpgs...................");
            final int status = GpgsManager.getStatus();
            System.out.print("status code is...................." + status);
            // Status 3 turns off further automatic connection attempts.
            if (status == 3) {
                Prefs.putString("shouldConnectGPGS", "false");
            }
        }
        GameApp.loadingStarted = false;
    }
}
