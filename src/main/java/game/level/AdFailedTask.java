package game.level;

import app.collision.GameManager;
import app.game.collision.Screen;
import app.game.tools.DebugLog;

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
        DebugLog.log("onAdDownloadFailed(" + this.message + ")");
    }
}
