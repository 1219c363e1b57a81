/*
 * Outside dev mode, drops the current session's cache, clears GameSession and resets
 * CacheResetter; in dev mode, running it does nothing.
 */
package game.level;

import app.collision.GameSession;
import game.level.progress.CacheResetter;

public final class ResetCacheTask implements Runnable {
    @Override
    public void run() {
        if (!GameApp.devMode) {
            GameSession session = GameSession.instance;
            if (session != null) {
                session.cache = null;
            }
            GameSession.clear();
        }

        if (!GameApp.devMode) {
            CacheResetter.reset();
        }
    }
}
