/*
 * Runnable that passes an ad-download failure message to the screen GameManager currently holds,
 * then logs it; the log line is written even when no screen is set.
 */
package game.level;

import app.collision.GameManager;
import app.collision.Screen;
import app.tools.Log2;

public class AdFailedTask implements Runnable
{
    public final GameApp app;
    public final String message;
    
    public AdFailedTask(final GameApp game, final String message) {
        this.app = game;
        this.message = message;
    }
    
    @Override
    public void run() {
        final Screen screen = GameManager.currentScreen;
        if (screen != null) {
            screen.onStatusChanged(this.message);
        }
        Log2.log("onAdDownloadFailed(" + this.message + ")");
    }
}
