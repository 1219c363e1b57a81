package com.game;

/** State of the game's display. */
public class Display {

    /** set when the whole display has to be drawn again (a new level view was made) */
    public static boolean invalidated;
}
