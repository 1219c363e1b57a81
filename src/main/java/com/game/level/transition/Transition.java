package com.game.level.transition;

/** The screen transition shown while a level view is swapped. */
public class Transition {

    public static boolean active;

    public static void start() {
        active = true;
    }

    public static void release() {
        active = false;
    }
}
