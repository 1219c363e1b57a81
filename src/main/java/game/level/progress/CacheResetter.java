package game.level.progress;

import game.level.GameProgress;

/** Drops the progress kept from an earlier run when the game starts. */
public class CacheResetter {

    public static void reset() {
        GameProgress.reset();
    }
}
