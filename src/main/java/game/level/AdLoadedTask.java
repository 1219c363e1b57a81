/*
 * Runnable that forwards a status text to the current screen through onStatusChangedText; it does
 * nothing when GameManager has no current screen, and run never reads the stored app.
 */
package game.level;

import app.collision.GameManager;
import app.collision.Screen;

public class AdLoadedTask implements Runnable
{
    public final GameApp app;
    public final String message;
    
    public AdLoadedTask(final GameApp game, final String message) {
        this.app = game;
        this.message = message;
    }
    
    @Override
    public void run() {
        final Screen screen = GameManager.currentScreen;
        if (screen != null) {
            screen.onStatusChangedText(this.message);
        }
    }
}
