package com.game.debug;

/** The in-game debug console; while it is open the game's own keys do nothing. */
public class DebugConsole {

    public static boolean open;
}
