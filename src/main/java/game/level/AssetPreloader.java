/*
 * Runs Engine.preloadAssets as a Runnable, so any thread or executor can start it.
 */
package game.level;

import app.collision.Engine;

public final class AssetPreloader implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        Engine.preloadAssets();
    }
}
