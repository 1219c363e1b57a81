package com.game.level.enemies;

/** Whether the enemies of the level act; a restarted level starts with them held. */
public class EnemyManager {

    public static boolean enabled = true;
}
