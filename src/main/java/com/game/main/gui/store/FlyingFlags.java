package com.game.main.gui.store;

/** The skins bought while flying skins are on: each flies on the skins page. */
public class FlyingFlags {

    public static boolean flyingSkin0;
    public static boolean flyingSkin1;
    public static boolean flyingSkin2;
    public static boolean flyingSkin3;
    public static boolean flyingSkin4;
    public static boolean flyingSkin5;
}
