// Stands in for the cloud save of the game's progress (Play Games saved games): nothing is sent, no network.
package com.game.platform.sync;

public class DataSync {

    public static void sync() {
    }
}
