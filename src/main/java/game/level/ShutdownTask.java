/*
 * Runnable that, when run, passes the stored game to RemoteConfigHelper.setCallback.
 */
package game.level;

import remoteconfig.RemoteConfigHelper;

public final class ShutdownTask implements Runnable {
    public final GameApp game;

    public ShutdownTask(GameApp game) {
        this.game = game;
    }

    @Override
    public void run() {
        RemoteConfigHelper.setCallback(game);
    }
}
