package app.game.bridge;

import com.badlogic.gdx.Gdx;

import game.level.AssetPreloader;
import game.level.IapProductCacher;

/**
 * The start work the platform runs for the game once its services are up (AndroidPlatform.startNativeTasks):
 * the part that waits for a service on a worker thread, the rest on the render thread.
 */
public class NativeBridge {

    /** caches the store prices of the in-app products; waits for the billing service */
    public static void runBackgroundWork() {
        new IapProductCacher().run();
    }

    /** preloads the game's assets on the render thread */
    public static void runForegroundWork() {
        Gdx.app.postRunnable(new AssetPreloader());
    }
}
